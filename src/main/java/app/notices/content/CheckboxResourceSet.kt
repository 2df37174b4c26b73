/*
 * Holds four painters for the selected, unselected, disabled-on and disabled-off checkbox states;
 * toString prints them under property names that differ from the field names.
 */
package app.notices.content

internal data class CheckboxResourceSet(
    val selectedCheckbox: androidx.compose.ui.graphics.painter.Painter,
    val unselectedCheckbox: androidx.compose.ui.graphics.painter.Painter,
    val disabledOnCheckbox: androidx.compose.ui.graphics.painter.Painter,
    val disabledOffCheckbox: androidx.compose.ui.graphics.painter.Painter,
) {
    override fun toString(): String {
        return "SeslOpenCheckboxResourceSet(checkboxSelected=$selectedCheckbox, checkboxUnselected=$unselectedCheckbox, checkboxDisabledOn=$disabledOnCheckbox, checkboxDisabledOff=$disabledOffCheckbox)"
    }
}
