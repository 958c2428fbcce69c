package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link Message}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMessage.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableMessage.copyOf(Message)}.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableMessage extends Message {
  /**
   * Both fields are required and never null: the builder rejects null and build fails if either is
   * missing.
   */
  private final String text;
  private final MessageType type;

  private ImmutableMessage(String text, MessageType type) {
    this.text = text;
    this.type = type;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public String getText() {
    return text;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public MessageType getType() {
    return type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Message#getText() text} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withText(String value) {
    // Same reference returns early; a null value then throws, and an equal text also returns this
    // without copying.
    if (this.text == value) return this;
    String newValue = Preconditions.checkNotNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutableMessage(newValue, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Message#getType() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withType(MessageType value) {
    if (this.type == value) return this;
    MessageType newValue = Preconditions.checkNotNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableMessage(this.text, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMessage
        && equalTo((ImmutableMessage) another);
  }

  private boolean equalTo(ImmutableMessage another) {
    return text.equals(another.text)
        && type.equals(another.type);
  }

  /**
   * Computes a hash code from attributes: {@code text}, {@code type}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + text.hashCode();
    h += (h << 5) + type.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Message} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Message")
        .omitNullValues()
        .add("text", text)
        .add("type", type)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends Message {
    @Nullable
    String text;
    @Nullable
    MessageType type;
    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }
    @JsonProperty("type")
    public void setType(MessageType type) {
      this.type = type;
    }
    @Override
    public String getText() { throw new UnsupportedOperationException(); }
    @Override
    public MessageType getType() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMessage fromJson(Json json) {
    // Only present fields reach the builder; a missing text or type leaves its init bit set so
    // build throws IllegalStateException instead of building with null.
    ImmutableMessage.Builder builder = ImmutableMessage.builder();
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Message} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Message instance
   */
  public static ImmutableMessage copyOf(Message instance) {
    if (instance instanceof ImmutableMessage) {
      return (ImmutableMessage) instance;
    }
    return ImmutableMessage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMessage ImmutableMessage}.
   * <pre>
   * ImmutableMessage.builder()
   *    .text(String) // required {@link Message#getText() text}
   *    .type(br.com.sellara.funnyshare.models.Message.MessageType) // required {@link Message#getType() type}
   *    .build();
   * </pre>
   * @return A new ImmutableMessage builder
   */
  public static ImmutableMessage.Builder builder() {
    return new ImmutableMessage.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMessage ImmutableMessage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private long initBits = 0x3L;

    @Nullable
    private String text;
    @Nullable
    private MessageType type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Message} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Message instance) {
      // Copies through accessors; a null from either getter fails the builder's null check.
      Preconditions.checkNotNull(instance, "instance");
      text(instance.getText());
      type(instance.getType());
      return this;
    }

    /**
     * Initializes the value for the {@link Message#getText() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final Builder text(String text) {
      this.text = Preconditions.checkNotNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link Message#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    public final Builder type(MessageType type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMessage ImmutableMessage}.
     * @return An immutable instance of Message
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableMessage build() {
      // Any bit still set names a missing attribute, e.g. initBits 0x2 means type was never set,
      // and the message lists it.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMessage(text, type);
    }

    /**
     * Lists missing attributes in declaration order, text before type.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build Message, some of required attributes are not set " + attributes;
    }
  }
}
