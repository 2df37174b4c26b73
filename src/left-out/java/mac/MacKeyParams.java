/*
 * Key parameters that expose a printable parameter format and the output prefix that MacKeyManager
 * compares with each entry's actual prefix.
 */
package mac;

import bytes.TagPrefix;
import crypto.KeyParameters;
import keytype.ParametersFormat;

public abstract class MacKeyParams extends KeyParameters {
    public abstract ParametersFormat getParameters();
    public abstract TagPrefix getOutputPrefix();
}
