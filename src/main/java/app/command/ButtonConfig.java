/*
 * Parses one button from a JSON object: its label, which defaults to "button", and its "commands"
 * array, with each element handed to CommandConfig.parse. toString writes the same two fields back
 * through JsonBuilder.
 */
package app.command;

import app.ads2.AppUtils;
import app.ads2.JsonBuilder;

import java.util.Vector;

public final class ButtonConfig {
   public String text = "button";
   public final Vector<CommandConfig> commands = new Vector<CommandConfig>();

   public static ButtonConfig parse(String json) {
      ButtonConfig config = new ButtonConfig();
      String[] props = AppUtils.toPairs(AppUtils.parseObject(json));
      config.text = AppUtils.getValue(props, "text", "button");
      // A missing "commands" key is read as "[]", which gives a button with no commands.
      String commandsJson = AppUtils.getValue(props, "commands", "[]");
      String[] commandItems = AppUtils.toPairs(AppUtils.parseArray(commandsJson));

      for (String commandJson : commandItems) {
         config.commands.add(CommandConfig.parse(commandJson));
      }

      return config;
   }

   public final String toString() {
      JsonBuilder sb = new JsonBuilder(1);
      sb.appendField("text", this.text);
      sb.appendField("commands", this.commands);
      return sb.formatJson();
   }
}
