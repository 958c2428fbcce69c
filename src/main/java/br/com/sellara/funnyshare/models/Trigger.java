/*
 * Describes a counter-based prompt trigger as an abstract Jackson model bound to ImmutableTrigger.
 * It holds where to show, whether it is muted or shown, how many times it has been shown and a
 * count value. TriggersInterpreter reads these fields to decide whether a prompt fires.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;

@JsonDeserialize(as = ImmutableTrigger.class)
@JsonSerialize(as = ImmutableTrigger.class)
public abstract class Trigger {

    public enum Place {
        NOWHERE, AT_RESUME, AT_ACTION
    }

    @JsonIgnore public Place getShowAt() {
        return Place.NOWHERE;
    }

    /**
     * Copies every property of this trigger into an ImmutableTrigger builder, sets muted to true
     * and returns the built result.
     */
    public Trigger mute() {
        return ImmutableTrigger.builder()
                .from(this)
                .muted(true)
                .build();
    }

    public boolean getMuted() { return false; }

    public int getShowCount() { return 0; }

    public int getValue() {
        return 0;
    }

    @JsonIgnore
    public boolean getShown() { return false; }

    public String toJson() throws JsonProcessingException {
        return new ObjectMapper().writeValueAsString(this);
    }

    /**
     * Uses the same mapper setup as Post.fromJson: GuavaModule is registered and unknown
     * properties are ignored.
     */
    public static Trigger fromJson(String json) throws IOException {

        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Trigger trigger = mapper.readValue(json, Trigger.class);
        return trigger;
    }

}
