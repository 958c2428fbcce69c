package br.com.sellara.standardlibrary.models.sharing;

import java.io.Serializable;

/**
 * <br> This class represents an object that is shared.
 * <br> It holds important information like the type, the source (collection),
 * the data, and the description about the object content.
 */
public abstract class DataSharing implements Serializable
{
    /**
     * The type values are the keys SharerManagerContent.getSharerContent compares against; only
     * IMAGE, TEXT and VIDEO map to a SharerContent there.
     */
    public static final String IMAGE = "image";
    public static final String TEXT = "text";
    public static final String VIDEO = "video";

    public static final String EMOTICON = "emoticon";
    public static final String CARD = "card";

    public static final String NONE = "none";

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1004968763020490623L;

    public abstract String getCollection();

    public abstract Object getData();

    public abstract String getDescription();

    public abstract String getType();

    /**
     * <br/><br/> A subtype can be useful when the message type is shared between
     * two or more different actions.
     *
     * @return A SubType, NONE by default.
     */
    public String getSubType()
    {
        return NONE;
    }
}
