/*
 * Describes the signed-in account as an abstract Jackson model bound to ImmutableUser. It holds
 * the id, name, blocked flag, creation date, credentials, Google and Facebook tokens and a photo
 * hash. Getters default to empty or false values. SignInInterpreter tests these string fields for
 * emptiness to work out the sign-in state. JSON conversion works the same way as in Post.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;
import java.util.Date;

@JsonDeserialize(as = ImmutableUser.class)
@JsonSerialize(as = ImmutableUser.class)
public abstract class User {

    public String getId() { return ""; }

    public String getName() {
        return "";
    }

    public boolean getBlocked() {
        return false;
    }

    /**
     * The default is a Date one millisecond after the epoch, the same as Post.
     */
    public Date getCreatedAt() { return new Date(1); }

    public String getEmail() {
        return "";
    }

    public String getPassword() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getGoogleToken() {
        return "";
    }

    public String getFacebookToken() {
        return "";
    }

    public String getPhotoHash() {
        return "";
    }

    public String toJson() throws JsonProcessingException {
        return new ObjectMapper().writeValueAsString(this);
    }

    /**
     * Unknown JSON fields are skipped. Malformed input throws IOException.
     */
    public static User fromJson(String json) throws IOException {

        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        User user = mapper.readValue(json, User.class);
        return user;
    }


}
