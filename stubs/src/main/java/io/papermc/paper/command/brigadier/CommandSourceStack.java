// Paper API stand-in.
package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

/**
 * Paper's CommandSourceStack is an interface; this record can be constructed directly.
 */
public record CommandSourceStack(CommandSender getSender, Entity getExecutor)
{
}
