// Stand-in for Forge. Posted once a reload has bound the tags.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public record TagsUpdatedEvent() implements Event {
}
