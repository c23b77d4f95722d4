/*
 * One command name with its string arguments, parsed from a JSON object and serialized back
 * through JsonBuilder.
 */
package app.command;

import app.ads2.AppUtils;
import app.ads2.JsonBuilder;

import java.util.Vector;

public final class CommandConfig {
   public String command;
   public Vector<String> arguments;

   public CommandConfig(String command, Vector arguments) {
      this.command = command;
      this.arguments = arguments;
   }

   public static CommandConfig parse(String json) {
      String[] props = AppUtils.toPairs(AppUtils.parseObject(json));
      // A missing "command" key becomes the empty string.
      String command = AppUtils.getValue(props, "command", "");
      String argumentsJson = AppUtils.getValue(props, "arguments", "[]");
      String[] rawItems = AppUtils.toPairs(AppUtils.parseArray(argumentsJson));
      Vector arguments = new Vector();

      for (String item : rawItems) {
         // Each non-empty item is trimmed, and one pair of surrounding double quotes is removed
         // before AppUtils.unquote runs. For example, ` "abc" ` becomes `abc`. Null or empty items
         // go straight to unquote.
         if (item != null && !item.isEmpty()) {
            item = item.trim();
            if (item.startsWith("\"") && item.endsWith("\"")) {
               item = item.substring(1, item.length() - 1);
            }
         }

         arguments.add(AppUtils.unquote(item));
      }

      return new CommandConfig(command, arguments);
   }

   public final String toString() {
      JsonBuilder sb = new JsonBuilder(1);
      sb.appendField("command", this.command);
      sb.appendField("arguments", this.arguments);
      return sb.formatJson();
   }
}
