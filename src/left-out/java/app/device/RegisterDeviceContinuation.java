/*
 * Keeps DeviceSmpContract.registerDevice's state while it is suspended: the context, deviceInfo
 * and token it saved, plus label. Resuming stores the result and re-enters registerDevice on the
 * same contract with this object as continuation.
 */
package app.device;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterDeviceContinuation extends ContinuationImpl {
    /**
     * Both saved values are held as plain Object, so whoever reads them back has to cast them.
     */
    public Object context;
    public Object deviceInfo;
    public int label;
    public Object result;
    public final DeviceSmpContract contract;
    public String token;

    public RegisterDeviceContinuation(DeviceSmpContract deviceSmpContract, Continuation continuation) {
        super(continuation);
        this.contract = deviceSmpContract;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.contract.registerDevice(null, this);
    }
}
