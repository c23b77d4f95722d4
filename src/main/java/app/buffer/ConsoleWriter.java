package app.buffer;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class ConsoleWriter {
   public TextView view;
   public boolean hexMode;
   public Runnable scrollRunnable;
   public int maxLength;
   public int sentColor = -10436512;
   public int receivedColor = -4169632;
   public SpannableStringBuilder spannable;

   /**
    * In hex mode bytes show as space-separated hex, for example {0x0A, 0xFF} gives "0A FF".
    * A space is prefixed when the text does not end in a newline.
    */
   public final void append(byte[] b, int off, int length, int color, boolean hex) {
      String text = "";
      if (hex) {
         int textLen = this.view.length();
         String separator = "";
         if (textLen > 0 && this.view.getText().charAt(textLen - 1) != '\n') {
            separator = " ";
         }

         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < length; ++i) {
            if (i > 0) {
               builder.append(' ');
            }

            builder.append(String.format("%02X", b[off + i] & 255));
         }

         text = separator + builder.toString();
      } else {
         try {
            text = new String(b, off, length, "UTF-8");
         } catch (Exception e) {
            e.printStackTrace(System.err);
         }
      }

      if (this.spannable == null) {
         this.spannable = new SpannableStringBuilder();
      }

      this.spannable.clear();
      this.spannable.clearSpans();
      this.spannable.append(text);
      // Exclusive at both ends, so later appended text does not take this colour.
      this.spannable.setSpan(new ForegroundColorSpan(color), 0, this.spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      this.view.append(this.spannable);
      // Trims from the start so the view keeps at most maxLength characters.
      if (this.maxLength > 0) {
         int overflow = this.view.length() - this.maxLength;
         if (overflow > 0) {
            this.view.getEditableText().delete(0, overflow);
         }
      }

      this.view.post(this.scrollRunnable);
   }
}
