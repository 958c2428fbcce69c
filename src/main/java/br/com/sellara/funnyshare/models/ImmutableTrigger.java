package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link Trigger}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTrigger.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableTrigger extends Trigger {
  private final int showCount;
  private final int value;
  private final boolean muted;
  private final boolean shown;
  private final Place showAt;

  // Copies only what the builder marked as set; every other attribute falls back to the Trigger
  // default through the shim.
  private ImmutableTrigger(Builder builder) {
    if (builder.showCountIsSet()) {
      initShim.showCount(builder.showCount);
    }
    if (builder.valueIsSet()) {
      initShim.value(builder.value);
    }
    if (builder.mutedIsSet()) {
      initShim.muted(builder.muted);
    }
    if (builder.shownIsSet()) {
      initShim.shown(builder.shown);
    }
    if (builder.showAt != null) {
      initShim.showAt(builder.showAt);
    }
    // Reading through the shim forces any still-missing defaults to be computed, in this order,
    // before the fields are frozen.
    this.showCount = initShim.getShowCount();
    this.value = initShim.getValue();
    this.muted = initShim.getMuted();
    this.shown = initShim.getShown();
    this.showAt = initShim.getShowAt();
    // Clearing the shim switches every accessor to the plain fields; it must stay the last step.
    this.initShim = null;
  }

  // Used by the with* methods; values come from an already built instance, so no defaults are
  // resolved again.
  private ImmutableTrigger(
      int showCount,
      int value,
      boolean muted,
      boolean shown,
      Place showAt) {
    this.showCount = showCount;
    this.value = value;
    this.muted = muted;
    this.shown = shown;
    this.showAt = showAt;
    this.initShim = null;
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  // Non-null only while the builder constructor runs; both constructors clear it at the end, so
  // accessors read the shim during construction and the final fields afterwards.
  private transient volatile InitShim initShim = new InitShim();

  // Resolves each attribute lazily so a Trigger default getter may call other getters while the
  // instance is still being built; values set on the builder win over the defaults.
  private final class InitShim {
    private byte showCountBuildStage = STAGE_UNINITIALIZED;
    private int showCount;

    int getShowCount() {
      // Re-entering a getter whose default is still being computed means two defaults depend on
      // each other, so this fails instead of recursing without end.
      if (showCountBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (showCountBuildStage == STAGE_UNINITIALIZED) {
        // Marked before calling the superclass default so a re-entrant call through the same
        // attribute is detected as a cycle.
        showCountBuildStage = STAGE_INITIALIZING;
        // Explicit super call reaches the Trigger default; a plain getShowCount() would dispatch
        // back to this class and read the shim again.
        this.showCount = ImmutableTrigger.super.getShowCount();
        showCountBuildStage = STAGE_INITIALIZED;
      }
      return this.showCount;
    }

    void showCount(int showCount) {
      this.showCount = showCount;
      showCountBuildStage = STAGE_INITIALIZED;
    }

    private byte valueBuildStage = STAGE_UNINITIALIZED;
    private int value;

    int getValue() {
      if (valueBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (valueBuildStage == STAGE_UNINITIALIZED) {
        valueBuildStage = STAGE_INITIALIZING;
        this.value = ImmutableTrigger.super.getValue();
        valueBuildStage = STAGE_INITIALIZED;
      }
      return this.value;
    }

    void value(int value) {
      this.value = value;
      valueBuildStage = STAGE_INITIALIZED;
    }

    private byte mutedBuildStage = STAGE_UNINITIALIZED;
    private boolean muted;

    boolean getMuted() {
      if (mutedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (mutedBuildStage == STAGE_UNINITIALIZED) {
        mutedBuildStage = STAGE_INITIALIZING;
        this.muted = ImmutableTrigger.super.getMuted();
        mutedBuildStage = STAGE_INITIALIZED;
      }
      return this.muted;
    }

    void muted(boolean muted) {
      this.muted = muted;
      mutedBuildStage = STAGE_INITIALIZED;
    }

    private byte shownBuildStage = STAGE_UNINITIALIZED;
    private boolean shown;

    boolean getShown() {
      if (shownBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (shownBuildStage == STAGE_UNINITIALIZED) {
        shownBuildStage = STAGE_INITIALIZING;
        this.shown = ImmutableTrigger.super.getShown();
        shownBuildStage = STAGE_INITIALIZED;
      }
      return this.shown;
    }

    void shown(boolean shown) {
      this.shown = shown;
      shownBuildStage = STAGE_INITIALIZED;
    }

    private byte showAtBuildStage = STAGE_UNINITIALIZED;
    private Place showAt;

    Place getShowAt() {
      if (showAtBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (showAtBuildStage == STAGE_UNINITIALIZED) {
        showAtBuildStage = STAGE_INITIALIZING;
        // The showAt default must not be null; a null from the superclass fails here with the
        // attribute name as message.
        this.showAt = Preconditions.checkNotNull(ImmutableTrigger.super.getShowAt(), "showAt");
        showAtBuildStage = STAGE_INITIALIZED;
      }
      return this.showAt;
    }

    void showAt(Place showAt) {
      this.showAt = showAt;
      showAtBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute still mid-initialization, for example "[showCount, value]" when the
     * two defaults call each other.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (showCountBuildStage == STAGE_INITIALIZING) attributes.add("showCount");
      if (valueBuildStage == STAGE_INITIALIZING) attributes.add("value");
      if (mutedBuildStage == STAGE_INITIALIZING) attributes.add("muted");
      if (shownBuildStage == STAGE_INITIALIZING) attributes.add("shown");
      if (showAtBuildStage == STAGE_INITIALIZING) attributes.add("showAt");
      return "Cannot build Trigger, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code showCount} attribute
   */
  @JsonProperty("showCount")
  @Override
  public int getShowCount() {
    // Reads the volatile field once into a local so the null check and the use see the same
    // reference.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getShowCount()
        : this.showCount;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @Override
  public int getValue() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getValue()
        : this.value;
  }

  /**
   * @return The value of the {@code muted} attribute
   */
  @JsonProperty("muted")
  @Override
  public boolean getMuted() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMuted()
        : this.muted;
  }

  /**
   * @return The value of the {@code shown} attribute
   */
  @Override
  @JsonIgnore
  @JsonProperty("shown")
  public boolean getShown() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getShown()
        : this.shown;
  }

  /**
   * @return The value of the {@code showAt} attribute
   */
  @Override
  @JsonIgnore
  @JsonProperty("showAt")
  public Place getShowAt() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getShowAt()
        : this.showAt;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Trigger#getShowCount() showCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for showCount
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrigger withShowCount(int value) {
    if (this.showCount == value) return this;
    return new ImmutableTrigger(value, this.value, this.muted, this.shown, this.showAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Trigger#getValue() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrigger withValue(int value) {
    if (this.value == value) return this;
    return new ImmutableTrigger(this.showCount, value, this.muted, this.shown, this.showAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Trigger#getMuted() muted} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for muted
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrigger withMuted(boolean value) {
    if (this.muted == value) return this;
    return new ImmutableTrigger(this.showCount, this.value, value, this.shown, this.showAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Trigger#getShown() shown} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shown
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrigger withShown(boolean value) {
    if (this.shown == value) return this;
    return new ImmutableTrigger(this.showCount, this.value, this.muted, value, this.showAt);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Trigger#getShowAt() showAt} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for showAt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrigger withShowAt(Place value) {
    // Reference check first is cheap; then null is rejected, then value equality avoids a copy for
    // an equal Place.
    if (this.showAt == value) return this;
    Place newValue = Preconditions.checkNotNull(value, "showAt");
    if (this.showAt.equals(newValue)) return this;
    return new ImmutableTrigger(this.showCount, this.value, this.muted, this.shown, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTrigger} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTrigger
        && equalTo((ImmutableTrigger) another);
  }

  // showAt is never null in a built instance, so it is dereferenced without a check.
  private boolean equalTo(ImmutableTrigger another) {
    return showCount == another.showCount
        && value == another.value
        && muted == another.muted
        && shown == another.shown
        && showAt.equals(another.showAt);
  }

  /**
   * Computes a hash code from attributes: {@code showCount}, {@code value}, {@code muted}, {@code shown}, {@code showAt}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step is h = h * 33 + field, starting from 5381; for example showCount 1 gives 5381 * 33
    // + 1 = 177574 after the first step. Overflow wraps silently, which is fine for a hash.
    int h = 5381;
    h += (h << 5) + showCount;
    h += (h << 5) + value;
    h += (h << 5) + Booleans.hashCode(muted);
    h += (h << 5) + Booleans.hashCode(shown);
    h += (h << 5) + showAt.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Trigger} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Trigger")
        .omitNullValues()
        .add("showCount", showCount)
        .add("value", value)
        .add("muted", muted)
        .add("shown", shown)
        .add("showAt", showAt)
        .toString();
  }

  // Jackson fills a Json object first, then this copies only the properties that were present in
  // the input, so absent ones keep their Trigger defaults.
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableTrigger fromJson(Json json) {
    Builder builder = ImmutableTrigger.builder();
    if (json.showCountIsSet) {
      builder.showCount(json.showCount);
    }
    if (json.valueIsSet) {
      builder.value(json.value);
    }
    if (json.mutedIsSet) {
      builder.muted(json.muted);
    }
    if (json.shownIsSet) {
      builder.shown(json.shown);
    }
    // showAt has no isSet flag; a missing or null showAt in the input is treated as unset.
    if (json.showAt != null) {
      builder.showAt(json.showAt);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Trigger} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Trigger instance
   */
  public static ImmutableTrigger copyOf(Trigger instance) {
    // An existing ImmutableTrigger is returned as is, since it cannot change.
    if (instance instanceof ImmutableTrigger) {
      return (ImmutableTrigger) instance;
    }
    return ImmutableTrigger.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTrigger ImmutableTrigger}.
   * <pre>
   * ImmutableTrigger.builder()
   *    .showCount(int) // optional {@link Trigger#getShowCount() showCount}
   *    .value(int) // optional {@link Trigger#getValue() value}
   *    .muted(boolean) // optional {@link Trigger#getMuted() muted}
   *    .shown(boolean) // optional {@link Trigger#getShown() shown}
   *    .showAt(br.com.sellara.funnyshare.models.Trigger.Place) // optional {@link Trigger#getShowAt() showAt}
   *    .build();
   * </pre>
   * @return A new ImmutableTrigger builder
   */
  public static ImmutableTrigger.Builder builder() {
    return new ImmutableTrigger.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTrigger ImmutableTrigger}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * One bit per primitive attribute records whether it was set, because 0 or false cannot be
     * told apart from an unset value; showAt uses null for this instead.
     */
    private static final long OPT_BIT_SHOW_COUNT = 0x1L;
    private static final long OPT_BIT_VALUE = 0x2L;
    private static final long OPT_BIT_MUTED = 0x4L;
    private static final long OPT_BIT_SHOWN = 0x8L;
    private long optBits;

    private int showCount;
    private int value;
    private boolean muted;
    private boolean shown;
    private @Nullable Place showAt;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Trigger} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Trigger instance) {
      // Every getter of the given instance is called, so all attributes count as set afterwards
      // and no defaults are used for the copy.
      Preconditions.checkNotNull(instance, "instance");
      showCount(instance.getShowCount());
      value(instance.getValue());
      muted(instance.getMuted());
      shown(instance.getShown());
      showAt(instance.getShowAt());
      return this;
    }

    /**
     * Initializes the value for the {@link Trigger#getShowCount() showCount} attribute.
     * @param showCount The value for showCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("showCount")
    public final Builder showCount(int showCount) {
      this.showCount = showCount;
      optBits |= OPT_BIT_SHOW_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link Trigger#getValue() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("value")
    public final Builder value(int value) {
      this.value = value;
      optBits |= OPT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link Trigger#getMuted() muted} attribute.
     * @param muted The value for muted 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("muted")
    public final Builder muted(boolean muted) {
      this.muted = muted;
      optBits |= OPT_BIT_MUTED;
      return this;
    }

    /**
     * Initializes the value for the {@link Trigger#getShown() shown} attribute.
     * @param shown The value for shown 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonIgnore
    @JsonProperty("shown")
    public final Builder shown(boolean shown) {
      this.shown = shown;
      optBits |= OPT_BIT_SHOWN;
      return this;
    }

    /**
     * Initializes the value for the {@link Trigger#getShowAt() showAt} attribute.
     * @param showAt The value for showAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonIgnore
    @JsonProperty("showAt")
    public final Builder showAt(Place showAt) {
      // Rejects null at once, since the builder uses null to mean that showAt was not set.
      this.showAt = Preconditions.checkNotNull(showAt, "showAt");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTrigger ImmutableTrigger}.
     * @return An immutable instance of Trigger
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableTrigger build() {
      // May throw IllegalStateException when default getters form a cycle, or a null pointer error
      // when the showAt default is null.
      return new ImmutableTrigger(this);
    }

    private boolean showCountIsSet() {
      return (optBits & OPT_BIT_SHOW_COUNT) != 0;
    }

    private boolean valueIsSet() {
      return (optBits & OPT_BIT_VALUE) != 0;
    }

    private boolean mutedIsSet() {
      return (optBits & OPT_BIT_MUTED) != 0;
    }

    private boolean shownIsSet() {
      return (optBits & OPT_BIT_SHOWN) != 0;
    }
  }

  /**
   * Json representation as a static nested class
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends Trigger {
    /**
     * Each primitive has an isSet flag so that only properties present in the JSON override the
     * defaults.
     */
    int showCount;
    boolean showCountIsSet;
    int value;
    boolean valueIsSet;
    boolean muted;
    boolean mutedIsSet;
    boolean shown;
    boolean shownIsSet;
    @Nullable Place showAt;

    Json() {
    }

    @JsonProperty("showCount")
    public void setShowCount(int showCount) {
      this.showCount = showCount;
      this.showCountIsSet = true;
    }

    @JsonProperty("value")
    public void setValue(int value) {
      this.value = value;
      this.valueIsSet = true;
    }

    @JsonProperty("muted")
    public void setMuted(boolean muted) {
      this.muted = muted;
      this.mutedIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("shown")
    public void setShown(boolean shown) {
      this.shown = shown;
      this.shownIsSet = true;
    }

    @JsonIgnore
    @JsonProperty("showAt")
    public void setShowAt(Place showAt) {
      this.showAt = showAt;
    }

    /**
     * Only used as a deserialization holder; its getters are never meant to be read, so they
     * throw.
     */
    @Override
    public int getShowCount() { throw new UnsupportedOperationException(); }

    @Override
    public int getValue() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getMuted() { throw new UnsupportedOperationException(); }

    @Override
    public boolean getShown() { throw new UnsupportedOperationException(); }

    @Override
    public Place getShowAt() { throw new UnsupportedOperationException(); }
  }
}
