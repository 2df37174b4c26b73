/*
 * Pairs a measure step over a list of measurables with a mapping from one packed color long to
 * another.
 */
package app.notices.content;

import java.util.ArrayList;

public interface ColorMapper {

    androidx.compose.ui.layout.MeasureResult measure(androidx.compose.ui.layout.MeasureScope scope, ArrayList measurables);

    long mapColor(long value);

}
