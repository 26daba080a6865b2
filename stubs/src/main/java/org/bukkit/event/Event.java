// Paper API stand-in.
package org.bukkit.event;

/** The cancelled state of the events that implement Cancellable. */
public abstract class Event
{
    private boolean cancelled;

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancel)
    {
        cancelled = cancel;
    }
}
