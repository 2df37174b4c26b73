/*
 * Holds the state needed to resume FlowValueCollector.emit. invokeSuspend records the result, sets
 * label's sign bit and calls emit again, passing a null value and itself.
 */
package app.flow;

public final class EmitContinuationOne extends O9.c_2 {
   public Object result;
   public final FlowValueCollector collector;
   public int label;

   public EmitContinuationOne(FlowValueCollector collector, M9.c_2 completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
