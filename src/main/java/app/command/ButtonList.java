/*
 * Holds the buttons parsed from the "buttons" array of a JSON object, building each element with
 * ButtonConfig.parse. toString serializes the list back under the same key.
 */
package app.command;

import app.ads2.AppUtils;
import app.ads2.JsonBuilder;

import java.util.Vector;

public final class ButtonList {
   public final Vector<ButtonConfig> buttons = new Vector<ButtonConfig>();

   public static ButtonList parse(String json) {
      String[] props = AppUtils.toPairs(AppUtils.parseObject(json));
      // A missing key is read as "[]", which yields an empty list rather than an error.
      String buttonsJson = AppUtils.getValue(props, "buttons", "[]");
      String[] buttonItems = AppUtils.toPairs(AppUtils.parseArray(buttonsJson));
      ButtonList result = new ButtonList();

      for (String buttonJson : buttonItems) {
         ButtonConfig button = ButtonConfig.parse(buttonJson);
         result.buttons.add(button);
      }

      return result;
   }

   public final String toString() {
      JsonBuilder sb = new JsonBuilder(1);
      sb.appendField("buttons", this.buttons);
      return sb.formatJson();
   }
}
