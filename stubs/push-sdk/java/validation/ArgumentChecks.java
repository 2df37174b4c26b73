// Stands in for the maker's push SDK argument check: a null value, or an empty string, is refused.
package validation;

import android.text.TextUtils;

import app.push.SmpNullArgumentException;
import arguments.NamedArgument;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void validate(NamedArgument... arguments) throws SmpNullArgumentException {
        for (NamedArgument argument : arguments) {
            if (argument.value == null || argument.value instanceof String && TextUtils.isEmpty((String) argument.value)) {
                throw new SmpNullArgumentException(argument.name + " is null");
            }
        }
    }
}
