/*
 * Jackson serializes and deserializes this abstract type as ImmutableMessage, and each message
 * carries a MessageType level and a text.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(as = ImmutableMessage.class)
@JsonDeserialize(as = ImmutableMessage.class)
public abstract class Message {
    public enum MessageType {
        INFO, SUCCESS, WARNING
    }

    public abstract MessageType getType();

    public abstract String getText();
}
