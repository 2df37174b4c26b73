package evnerex;

/** An end of the signed-in state that the activity must navigate away from. */
public abstract class SessionEvent {
}
