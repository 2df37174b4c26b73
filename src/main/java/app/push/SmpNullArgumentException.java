/*
 * Checked exception for a null argument; constructing it logs the message straight away.
 */
package app.push;

import logging.Logger2;

public final class SmpNullArgumentException extends Exception{
  public SmpNullArgumentException(String errorMsg) {
    super(errorMsg);
    Logger2.logException("f", "NullArgumentException. " + errorMsg);
  }
}
