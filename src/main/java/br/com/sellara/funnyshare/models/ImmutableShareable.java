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

@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableShareable extends Shareable {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  /**
   * Lives only while the builder constructor runs and is null for every finished instance. It is
   * volatile so that a getter reading null is guaranteed to see the final fields.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * Jackson fills this holder through its setters only, with field auto-detection off. Fields
   * missing from the JSON stay null, and fromJson then leaves them to the Shareable defaults.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends Shareable {
    @Nullable String postId;
    @Nullable String postDesc;
    @Nullable String sharePath;
    @Nullable Mode mode;
    @Nullable Status status;
    @JsonProperty("postId")
    public void setPostId(String postId) {
      this.postId = postId;
    }
    @JsonProperty("postDesc")
    public void setPostDesc(String postDesc) {
      this.postDesc = postDesc;
    }
    @JsonProperty("sharePath")
    public void setSharePath(String sharePath) {
      this.sharePath = sharePath;
    }
    @JsonProperty("mode")
    public void setMode(Mode mode) {
      this.mode = mode;
    }
    @JsonProperty("status")
    public void setStatus(Status status) {
      this.status = status;
    }
    @Override
    public String getPostId() { throw new UnsupportedOperationException(); }
    @Override
    public String getPostDesc() { throw new UnsupportedOperationException(); }
    @Override
    public String getSharePath() { throw new UnsupportedOperationException(); }
    @Override
    public Mode getMode() { throw new UnsupportedOperationException(); }
    @Override
    public Status getStatus() { throw new UnsupportedOperationException(); }
  }

  private final String postId;
  private final String postDesc;
  private final String sharePath;
  private final Mode mode;
  private final Status status;

  private ImmutableShareable(Builder builder) {
    if (builder.postId != null) {
      initShim.postId(builder.postId);
    }
    if (builder.postDesc != null) {
      initShim.postDesc(builder.postDesc);
    }
    if (builder.sharePath != null) {
      initShim.sharePath(builder.sharePath);
    }
    if (builder.mode != null) {
      initShim.mode(builder.mode);
    }
    if (builder.status != null) {
      initShim.status(builder.status);
    }
    // Each field read goes through the shim: a value set from the builder is returned as is, and
    // an unset one is taken from the Shareable default accessor, which must not return null. Every
    // field must be resolved before the shim is dropped.
    this.postId = initShim.getPostId();
    this.postDesc = initShim.getPostDesc();
    this.sharePath = initShim.getSharePath();
    this.mode = initShim.getMode();
    this.status = initShim.getStatus();
    // Dropping the shim switches the public getters from the shim to the final fields. While it is
    // set, a Shareable default that calls another getter is routed through the shim, so defaults
    // can depend on each other during construction.
    this.initShim = null;
  }

  /**
   * Used by the with-methods, which pass fields that are already resolved and non-null, so no shim
   * or default lookup is needed.
   */
  private ImmutableShareable(
      String postId,
      String postDesc,
      String sharePath,
      Mode mode,
      Status status) {
    this.postId = postId;
    this.postDesc = postDesc;
    this.sharePath = sharePath;
    this.mode = mode;
    this.status = status;
    this.initShim = null;
  }

  private final class InitShim {
    private byte postIdBuildStage = STAGE_UNINITIALIZED;
    private String postId;

    String getPostId() {
      // A getter found in the INITIALIZING stage means this attribute's default reached itself
      // again through other getters. Failing here stops endless recursion between dependent
      // defaults.
      if (postIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (postIdBuildStage == STAGE_UNINITIALIZED) {
        // The stage is marked before the default is computed, so a re-entrant call for the same
        // attribute is caught as a cycle above.
        postIdBuildStage = STAGE_INITIALIZING;
        // A null default is rejected, so every built instance holds non-null attributes; equals,
        // hashCode and the with-methods all rely on this.
        this.postId = Preconditions.checkNotNull(ImmutableShareable.super.getPostId(), "postId");
        postIdBuildStage = STAGE_INITIALIZED;
      }
      return this.postId;
    }

    /**
     * An explicit builder value marks the attribute as INITIALIZED, so its Shareable default is
     * never called.
     */
    void postId(String postId) {
      this.postId = postId;
      postIdBuildStage = STAGE_INITIALIZED;
    }

    private byte postDescBuildStage = STAGE_UNINITIALIZED;
    private String postDesc;

    String getPostDesc() {
      if (postDescBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (postDescBuildStage == STAGE_UNINITIALIZED) {
        postDescBuildStage = STAGE_INITIALIZING;
        this.postDesc = Preconditions.checkNotNull(ImmutableShareable.super.getPostDesc(), "postDesc");
        postDescBuildStage = STAGE_INITIALIZED;
      }
      return this.postDesc;
    }

    void postDesc(String postDesc) {
      this.postDesc = postDesc;
      postDescBuildStage = STAGE_INITIALIZED;
    }

    private byte sharePathBuildStage = STAGE_UNINITIALIZED;
    private String sharePath;

    String getSharePath() {
      if (sharePathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sharePathBuildStage == STAGE_UNINITIALIZED) {
        sharePathBuildStage = STAGE_INITIALIZING;
        this.sharePath = Preconditions.checkNotNull(ImmutableShareable.super.getSharePath(), "sharePath");
        sharePathBuildStage = STAGE_INITIALIZED;
      }
      return this.sharePath;
    }

    void sharePath(String sharePath) {
      this.sharePath = sharePath;
      sharePathBuildStage = STAGE_INITIALIZED;
    }

    private byte modeBuildStage = STAGE_UNINITIALIZED;
    private Mode mode;

    Mode getMode() {
      if (modeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (modeBuildStage == STAGE_UNINITIALIZED) {
        modeBuildStage = STAGE_INITIALIZING;
        this.mode = Preconditions.checkNotNull(ImmutableShareable.super.getMode(), "mode");
        modeBuildStage = STAGE_INITIALIZED;
      }
      return this.mode;
    }

    void mode(Mode mode) {
      this.mode = mode;
      modeBuildStage = STAGE_INITIALIZED;
    }

    private byte statusBuildStage = STAGE_UNINITIALIZED;
    private Status status;

    Status getStatus() {
      if (statusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (statusBuildStage == STAGE_UNINITIALIZED) {
        statusBuildStage = STAGE_INITIALIZING;
        this.status = Preconditions.checkNotNull(ImmutableShareable.super.getStatus(), "status");
        statusBuildStage = STAGE_INITIALIZED;
      }
      return this.status;
    }

    void status(Status status) {
      this.status = status;
      statusBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute still being computed when the cycle is found. For example, if the
     * default of postDesc reads postId and postId reads postDesc, the message names both.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (postIdBuildStage == STAGE_INITIALIZING) attributes.add("postId");
      if (postDescBuildStage == STAGE_INITIALIZING) attributes.add("postDesc");
      if (sharePathBuildStage == STAGE_INITIALIZING) attributes.add("sharePath");
      if (modeBuildStage == STAGE_INITIALIZING) attributes.add("mode");
      if (statusBuildStage == STAGE_INITIALIZING) attributes.add("status");
      return "Cannot build Shareable, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code postId} attribute
   */
  @JsonProperty("postId")
  @Override
  public String getPostId() {
    // The field is read once into a local so the null test and the call use the same reference.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostId()
        : this.postId;
  }

  /**
   * @return The value of the {@code postDesc} attribute
   */
  @JsonProperty("postDesc")
  @Override
  public String getPostDesc() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostDesc()
        : this.postDesc;
  }

  /**
   * @return The value of the {@code sharePath} attribute
   */
  @JsonProperty("sharePath")
  @Override
  public String getSharePath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSharePath()
        : this.sharePath;
  }

  /**
   * @return The value of the {@code mode} attribute
   */
  @JsonProperty("mode")
  @Override
  public Mode getMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMode()
        : this.mode;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @JsonProperty("status")
  @Override
  public Status getStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStatus()
        : this.status;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getPostId() postId} attribute.
   * A value equality check is used to prevent copying of unchanged value.
   * @param value A new value for postId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withPostId(String value) {
    // Null is rejected before the comparison, so the equals call never sees null. Returning this
    // when the value is unchanged avoids allocating a copy.
    String newValue = Preconditions.checkNotNull(value, "postId");
    if (this.postId.equals(newValue)) return this;
    return new ImmutableShareable(newValue, this.postDesc, this.sharePath, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getPostDesc() postDesc} attribute.
   * A value equality check is used to prevent copying of unchanged value.
   * @param value A new value for postDesc
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withPostDesc(String value) {
    String newValue = Preconditions.checkNotNull(value, "postDesc");
    if (this.postDesc.equals(newValue)) return this;
    return new ImmutableShareable(this.postId, newValue, this.sharePath, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getSharePath() sharePath} attribute.
   * A value equality check is used to prevent copying of unchanged value.
   * @param value A new value for sharePath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withSharePath(String value) {
    String newValue = Preconditions.checkNotNull(value, "sharePath");
    if (this.sharePath.equals(newValue)) return this;
    return new ImmutableShareable(this.postId, this.postDesc, newValue, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getMode() mode} attribute.
   * A shallow reference equality check is used to prevent copying of unchanged value.
   * @param value A new value for mode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withMode(Mode value) {
    // A reference match, including null == null on this path, returns early before the null check.
    // Because mode is always non-null in a built instance, a null argument still fails at the
    // check below.
    if (this.mode == value) return this;
    Mode newValue = Preconditions.checkNotNull(value, "mode");
    if (this.mode.equals(newValue)) return this;
    return new ImmutableShareable(this.postId, this.postDesc, this.sharePath, newValue, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getStatus() status} attribute.
   * A shallow reference equality check is used to prevent copying of unchanged value.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withStatus(Status value) {
    // Same order as withMode: the identity shortcut comes first, then the null rejection, then
    // value equality.
    if (this.status == value) return this;
    Status newValue = Preconditions.checkNotNull(value, "status");
    if (this.status.equals(newValue)) return this;
    return new ImmutableShareable(this.postId, this.postDesc, this.sharePath, this.mode, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableShareable} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableShareable
        && equalTo((ImmutableShareable) another);
  }

  /**
   * Compares fields directly without null checks. This is sound only because every construction
   * path stores non-null values.
   */
  private boolean equalTo(ImmutableShareable another) {
    return postId.equals(another.postId)
        && postDesc.equals(another.postDesc)
        && sharePath.equals(another.sharePath)
        && mode.equals(another.mode)
        && status.equals(another.status);
  }

  /**
   * Computes a hash code from attributes: {@code postId}, {@code postDesc}, {@code sharePath}, {@code mode}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Starts from 5381, and each step computes h*33 + fieldHash: h += (h << 5) adds h*32 to h.
    // Overflow wraps silently, which is acceptable for a hash.
    int h = 5381;
    h += (h << 5) + postId.hashCode();
    h += (h << 5) + postDesc.hashCode();
    h += (h << 5) + sharePath.hashCode();
    h += (h << 5) + mode.hashCode();
    h += (h << 5) + status.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Shareable} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues has no effect on a built instance, because its fields are never null.
    return MoreObjects.toStringHelper("Shareable")
        .omitNullValues()
        .add("postId", postId)
        .add("postDesc", postDesc)
        .add("sharePath", sharePath)
        .add("mode", mode)
        .add("status", status)
        .toString();
  }

  /**
   * DELEGATING means Jackson first binds the whole JSON to Json and then hands it to this method.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableShareable fromJson(Json json) {
    Builder builder = ImmutableShareable.builder();
    // Only present values are passed on. A missing attribute falls back to its default in the
    // constructor, and build fails if that default is null.
    if (json.postId != null) {
      builder.postId(json.postId);
    }
    if (json.postDesc != null) {
      builder.postDesc(json.postDesc);
    }
    if (json.sharePath != null) {
      builder.sharePath(json.sharePath);
    }
    if (json.mode != null) {
      builder.mode(json.mode);
    }
    if (json.status != null) {
      builder.status(json.status);
    }
    return builder.build();
  }

  public static ImmutableShareable copyOf(Shareable instance) {
    // An existing immutable instance is returned as is and not copied.
    if (instance instanceof ImmutableShareable) {
      return (ImmutableShareable) instance;
    }
    return ImmutableShareable.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableShareable ImmutableShareable}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private @Nullable String postId;
    private @Nullable String postDesc;
    private @Nullable String sharePath;
    private @Nullable Mode mode;
    private @Nullable Status status;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Shareable} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Shareable instance) {
      // from calls every getter of the source, so for a non-immutable source each value must be
      // non-null or the matching setter throws.
      Preconditions.checkNotNull(instance, "instance");
      postId(instance.getPostId());
      postDesc(instance.getPostDesc());
      sharePath(instance.getSharePath());
      mode(instance.getMode());
      status(instance.getStatus());
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getPostId() postId} attribute.
     * @param postId The value for postId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("postId")
    public final Builder postId(String postId) {
      // Null is refused at set time. A null field here therefore always means "not set", which the
      // constructor treats as "use the default".
      this.postId = Preconditions.checkNotNull(postId, "postId");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getPostDesc() postDesc} attribute.
     * @param postDesc The value for postDesc 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("postDesc")
    public final Builder postDesc(String postDesc) {
      this.postDesc = Preconditions.checkNotNull(postDesc, "postDesc");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getSharePath() sharePath} attribute.
     * @param sharePath The value for sharePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sharePath")
    public final Builder sharePath(String sharePath) {
      this.sharePath = Preconditions.checkNotNull(sharePath, "sharePath");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getMode() mode} attribute.
     * @param mode The value for mode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mode")
    public final Builder mode(Mode mode) {
      this.mode = Preconditions.checkNotNull(mode, "mode");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getStatus() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("status")
    public final Builder status(Status status) {
      this.status = Preconditions.checkNotNull(status, "status");
      return this;
    }

    /**
     * Builds a new {@link ImmutableShareable ImmutableShareable}.
     * @return An immutable instance of Shareable
     */
    public ImmutableShareable build() {
      // Defaults are resolved and checked for null here, so a missing attribute without a non-null
      // default fails on build and not on the setter.
      return new ImmutableShareable(this);
    }
  }
}
