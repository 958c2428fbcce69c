/*
 * Describes shareable content as an abstract Jackson model that maps to ImmutableShareable. Its
 * getters default to WITH_TITLE mode, EMPTY status and empty strings for the post description,
 * post id and share path.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonDeserialize(as = ImmutableShareable.class)
@JsonSerialize(as = ImmutableShareable.class)
public abstract class Shareable {

    public enum Failure {
        PERMISSION, FILE_NOT_EXIST
    }

    public enum Status {
        EMPTY, PREPARING, PREPARED
    }

    public enum Mode {
        NO_TITLE, WITH_TITLE
    }

    public Mode getMode() {
        return Mode.WITH_TITLE;
    }

    public Status getStatus() {
        return Status.EMPTY;
    }

    public String getPostDesc() {
        return "";
    }

    public String getPostId() {
        return "";
    }

    public String getSharePath() {
        return "";
    }


}
