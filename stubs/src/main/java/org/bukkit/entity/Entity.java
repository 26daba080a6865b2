// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender
{
}
