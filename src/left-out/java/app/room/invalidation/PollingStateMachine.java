/*
 * Keeps resume state for an a call on an m_2 owner; when resumed it re-enters owner.a and then
 * reports suspension whatever that call returned.
 */
package app.room.invalidation;

public final class PollingStateMachine extends O9.c_2 {
    public final m_2 owner;
    public Object result;
    public int label;

    public PollingStateMachine(m_2 owner, O9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        this.owner.a(null, this);
        // The result of owner.a is not passed back; the caller always receives
        // N9.a_2.COROUTINE_SUSPENDED.
        return N9.a_2.COROUTINE_SUSPENDED;
    }
}
