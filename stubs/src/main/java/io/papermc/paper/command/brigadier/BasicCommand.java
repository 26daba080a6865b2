// Paper API stand-in.
package io.papermc.paper.command.brigadier;

public interface BasicCommand
{
    void execute(CommandSourceStack commandSourceStack, String[] args);
}
