package app.notices.content;

import java.util.ArrayList;

/**
 * Implementers supply both a measure step over a list of measurables and a mapping from one color
 * long to another.
 */
public interface ColorMapper {

    Z0.a0_2 measure(Z0.x0_2 scope, ArrayList measurables);

    long mapColor(long value);

}
