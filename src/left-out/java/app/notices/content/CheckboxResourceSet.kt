package app.notices.content

internal data class CheckboxResourceSet(
    val selectedCheckbox: N0.c_2,
    val unselectedCheckbox: N0.c_2,
    val disabledOnCheckbox: N0.c_2,
    val disabledOffCheckbox: N0.c_2,
) {
    /**
     * This reports the set under different type and field labels from the Kotlin declarations.
     */
    override fun toString(): String {
        return "SeslOpenCheckboxResourceSet(checkboxSelected=$selectedCheckbox, checkboxUnselected=$unselectedCheckbox, checkboxDisabledOn=$disabledOnCheckbox, checkboxDisabledOff=$disabledOffCheckbox)"
    }
}
