/*
 * Four small suspend lambdas share this class, selected by variant. Variant 0 removes the stored
 * user keys from a preferences object. Variant 1 checks that a Q_2 state is not an I_2. Variant 2
 * checks for w0_2.ShutDown. Variant 3 checks that a command is not M_2.START. invoke never runs
 * the receiver itself: it builds a fresh copy through create with the argument in value, then runs
 * that copy's invokeSuspend with B_2.a.
 */
package app.flow;

import I9.B_2;

import W9.n_2;

import k2.I_2;
import k2.Q_2;

import o0.w0_2;

import sb.M_2;

public final class FlowLambda extends O9.i_2 implements n_2 {
   /**
    * Set by create on each new copy; invokeSuspend casts it to the type its variant expects.
    */
   public Object value;
   public final int variant;

   public FlowLambda(int arity, int variant, M9.c_2 completion) {
      super(arity, completion);
      this.variant = variant;
   }

   @Override
   public final M9.c_2 create(Object value, M9.c_2 completion) {
      // Each copy gets arity 2 and the receiver's variant. Any variant other than 0, 1 or 2 falls
      // into default, so a variant of 5 yields a copy with variant 3.
      switch (variant) {
         case 0: {
            FlowLambda lambda = new FlowLambda(2, 0, completion);
            lambda.value = value;
            return lambda;
         }
         case 1: {
            FlowLambda lambda = new FlowLambda(2, 1, completion);
            lambda.value = value;
            return lambda;
         }
         case 2: {
            FlowLambda lambda = new FlowLambda(2, 2, completion);
            lambda.value = value;
            return lambda;
         }
         default: {
            FlowLambda lambda = new FlowLambda(2, 3, completion);
            lambda.value = value;
            return lambda;
         }
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // A wrong argument type fails with ClassCastException at the cast, before any preference is
      // touched or any check is made.
      switch (variant) {
         case 0: {
            // Variant 0 ignores what invokeSuspend returns and hands back B_2.a. The other
            // variants return the boxed Boolean that invokeSuspend computes.
            FlowLambda lambda = (FlowLambda)this.create((n2.a_2)p1, (M9.c_2)p2);
            B_2 unit = B_2.a;
            lambda.invokeSuspend(unit);
            return unit;
         }
         case 1:
            return ((FlowLambda)this.create((Q_2)p1, (M9.c_2)p2)).invokeSuspend(B_2.a);
         case 2:
            return ((FlowLambda)this.create((w0_2)p1, (M9.c_2)p2)).invokeSuspend(B_2.a);
         default:
            return ((FlowLambda)this.create((M_2)p1, (M9.c_2)p2)).invokeSuspend(B_2.a);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int variant = this.variant;
      switch (variant) {
         case 0: {
            N9.a_2 suspended = N9.a_2.COROUTINE_SUSPENDED;
            E5.b_2.Y(result);
            // The eleven UserSessionRepository keys are removed in sequence on the same object,
            // with no suspension point between them.
            n2.a_2 preferences = (n2.a_2)this.value;
            // Clears every stored user field.
            preferences.d(UserSessionRepository.userIdKey);
            preferences.d(UserSessionRepository.userEmailKey);
            preferences.d(UserSessionRepository.userFirstNameKey);
            preferences.d(UserSessionRepository.userMiddleNameKey);
            preferences.d(UserSessionRepository.userLastNameKey);
            preferences.d(UserSessionRepository.userNickNameKey);
            preferences.d(UserSessionRepository.userAccountTypeKey);
            preferences.d(UserSessionRepository.userSaUserIdKey);
            preferences.d(UserSessionRepository.userRoleKey);
            preferences.d(UserSessionRepository.userProfilePicUrlKey);
            preferences.d(UserSessionRepository.userOrgIdKey);
            return B_2.a;
         }
         case 1: {
            N9.a_2 suspended = N9.a_2.COROUTINE_SUSPENDED;
            E5.b_2.Y(result);
            Q_2 state = (Q_2)this.value;
            // A null value also yields true, because instanceof is false for null.
            return !(state instanceof I_2);
         }
         case 2: {
            N9.a_2 suspended = N9.a_2.COROUTINE_SUSPENDED;
            E5.b_2.Y(result);
            w0_2 state = (w0_2)this.value;
            // Identity comparison with the constant; a null state yields false.
            return state == w0_2.ShutDown;
         }
         default: {
            N9.a_2 suspended = N9.a_2.COROUTINE_SUSPENDED;
            E5.b_2.Y(result);
            M_2 command = (M_2)this.value;
            // True for every other command, including null.
            return command != M_2.START;
         }
      }
   }
}
