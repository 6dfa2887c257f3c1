package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;
import app.entity.HistoryRecord;
import tw.gov.zenlalix.ncdr.data.model.SubscribeResponse;
import tw.gov.zenlalix.ncdr.data.model.UserLanguageConfig;
import kotlin.Unit;

// One adapter class serves many callbacks; the id picks which one it stands for.
public final class RxCallbackAdapter implements Consumer, Function, OnSuccessListener {
   public final int id;
   public final Function1 handler;

   /**
    * The handler holds all behaviour; the id only decides the cast applied to the result in apply.
    */
   public RxCallbackAdapter(Function1 handler, int id) {
      this.id = id;
      this.handler = handler;
   }

   @Override
   public final void accept(Object value) {
      // Every id, including unlisted ones, passes the value straight to the handler and discards
      // its result.
      switch (this.id) {
         case 1: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 3: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 5: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 7: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 9: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 10: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 11: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 13: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 15: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 16: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 21: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 26: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 27: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         case 28: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         default: {
            Function1 func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
      }
   }

   @Override
   public final Object apply(Object value) {
      Function1 func;
      Function1 func2;
      // Each case casts the handler's result to the type its callback expects; a different type
      // fails with ClassCastException, while null always passes.
      switch (this.id) {
         case 0: {
            func = this.handler;
            func2 = func;
            // Ids 0 and 12 expect an Integer result.
            return (Integer)func2.invoke(value);
         }
         case 2: {
            func = this.handler;
            func2 = func;
            // Ids 2, 4 and 14 expect a List; element types are not checked.
            return (List)func2.invoke(value);
         }
         case 4: {
            func = this.handler;
            func2 = func;
            return (List)func2.invoke(value);
         }
         case 6: {
            func = this.handler;
            func2 = func;
            // Ids 6 and 8 expect Unit.
            return (Unit)func2.invoke(value);
         }
         case 8: {
            func = this.handler;
            func2 = func;
            return (Unit)func2.invoke(value);
         }
         case 12: {
            func = this.handler;
            func2 = func;
            return (Integer)func2.invoke(value);
         }
         case 14: {
            func = this.handler;
            func2 = func;
            return (List)func2.invoke(value);
         }
         case 18: {
            func = this.handler;
            func2 = func;
            // Id 18 expects a UserLanguageConfig.
            return (UserLanguageConfig)func2.invoke(value);
         }
         case 19: {
            func = this.handler;
            func2 = func;
            // Ids 19 and 20 expect a HistoryRecord.
            return (HistoryRecord)func2.invoke(value);
         }
         case 20: {
            func = this.handler;
            func2 = func;
            return (HistoryRecord)func2.invoke(value);
         }
         case 22: {
            func = this.handler;
            func2 = func;
            // Ids 22, 24 and every id not listed expect a SubscribeResponse.
            return (SubscribeResponse)func2.invoke(value);
         }
         case 24: {
            func = this.handler;
            func2 = func;
            return (SubscribeResponse)func2.invoke(value);
         }
         default: {
            func = this.handler;
            func2 = func;
            return (SubscribeResponse)func2.invoke(value);
         }
      }
   }

   @Override
   public final void onSuccess(Object value) {
      Function1 func;
      // Only id 17 is named, but every id invokes the handler the same way and ignores its return
      // value.
      switch (this.id) {
         case 17: {
            func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
         default: {
            func = this.handler;
            Function1 func2 = func;
            func2.invoke(value);
            return;
         }
      }
   }
}
