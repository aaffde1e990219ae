// Stand-in for Forge. Posted once a reload has bound the tags, and on a client that receives them.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public record TagsUpdatedEvent(UpdateCause getUpdateCause) implements Event {
    public enum UpdateCause { SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED }
}
