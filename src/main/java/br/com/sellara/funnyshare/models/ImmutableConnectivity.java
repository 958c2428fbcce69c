package br.com.sellara.funnyshare.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link Connectivity}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableConnectivity.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableConnectivity.copyOf(Connectivity)}.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableConnectivity extends Connectivity {
  private final boolean connected;
  private final DataLimit dataLimit;

  /**
   * Values set on the builder are given to the shim first; the rest fall back to the Connectivity
   * defaults, which may in turn read other attributes through the shim.
   */
  private ImmutableConnectivity(Builder builder) {
    if (builder.connectedIsSet()) {
      initShim.connected(builder.connected);
    }
    if (builder.dataLimit != null) {
      initShim.dataLimit(builder.dataLimit);
    }
    // Read through the shim so that defaults depending on each other resolve in order, then the
    // shim is dropped and accessors use the fields directly.
    this.connected = initShim.getConnected();
    this.dataLimit = initShim.getDataLimit();
    this.initShim = null;
  }

  private ImmutableConnectivity(boolean connected, DataLimit dataLimit) {
    this.connected = connected;
    this.dataLimit = dataLimit;
    this.initShim = null;
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  /**
   * Non-null only while the constructor runs; afterward the accessors read the final fields.
   */
  private transient volatile InitShim initShim = new InitShim();

  private final class InitShim {
    private byte connectedBuildStage = STAGE_UNINITIALIZED;
    private boolean connected;

    boolean getConnected() {
      // Reentry while this attribute is still being computed means the defaults call each other in
      // a loop; fail rather than recurse without end.
      if (connectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (connectedBuildStage == STAGE_UNINITIALIZED) {
        connectedBuildStage = STAGE_INITIALIZING;
        this.connected = ImmutableConnectivity.super.getConnected();
        connectedBuildStage = STAGE_INITIALIZED;
      }
      return this.connected;
    }

    void connected(boolean connected) {
      this.connected = connected;
      connectedBuildStage = STAGE_INITIALIZED;
    }

    private byte dataLimitBuildStage = STAGE_UNINITIALIZED;
    private DataLimit dataLimit;

    DataLimit getDataLimit() {
      if (dataLimitBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (dataLimitBuildStage == STAGE_UNINITIALIZED) {
        dataLimitBuildStage = STAGE_INITIALIZING;
        // A null default for dataLimit is rejected here, so the field is never null afterward.
        this.dataLimit = Preconditions.checkNotNull(ImmutableConnectivity.super.getDataLimit(), "dataLimit");
        dataLimitBuildStage = STAGE_INITIALIZED;
      }
      return this.dataLimit;
    }

    void dataLimit(DataLimit dataLimit) {
      this.dataLimit = dataLimit;
      dataLimitBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (connectedBuildStage == STAGE_INITIALIZING) attributes.add("connected");
      if (dataLimitBuildStage == STAGE_INITIALIZING) attributes.add("dataLimit");
      return "Cannot build Connectivity, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code connected} attribute
   */
  @Override
  public boolean getConnected() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getConnected()
        : this.connected;
  }

  /**
   * @return The value of the {@code dataLimit} attribute
   */
  @Override
  public DataLimit getDataLimit() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getDataLimit()
        : this.dataLimit;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connectivity#getConnected() connected} attribute.
   * A value equal to {@code this.getConnected()} returns this instance.
   * @param connected A new value for connected
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnectivity withConnected(boolean connected) {
    // Equal value returns this instance and allocates nothing.
    if (this.connected == connected) return this;
    return new ImmutableConnectivity(connected, this.dataLimit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connectivity#getDataLimit() dataLimit} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dataLimit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnectivity withDataLimit(DataLimit value) {
    // Same reference returns early before the null check; a null value then throws, and an equal
    // value also returns this.
    if (this.dataLimit == value) return this;
    DataLimit newValue = Preconditions.checkNotNull(value, "dataLimit");
    if (this.dataLimit.equals(newValue)) return this;
    return new ImmutableConnectivity(this.connected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableConnectivity} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableConnectivity
        && equalTo((ImmutableConnectivity) another);
  }

  private boolean equalTo(ImmutableConnectivity another) {
    return connected == another.connected
        && dataLimit.equals(another.dataLimit);
  }

  /**
   * Computes a hash code from attributes: {@code connected}, {@code dataLimit}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Starts at 5381 and folds each attribute in as h = h*33 + value, e.g. after connected, h =
    // 5381*33 + Booleans.hashCode(connected).
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(connected);
    h += (h << 5) + dataLimit.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Connectivity} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Connectivity")
        .omitNullValues()
        .add("connected", connected)
        .add("dataLimit", dataLimit)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Connectivity} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Connectivity instance
   */
  public static ImmutableConnectivity copyOf(Connectivity instance) {
    if (instance instanceof ImmutableConnectivity) {
      return (ImmutableConnectivity) instance;
    }
    return ImmutableConnectivity.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableConnectivity ImmutableConnectivity}.
   * @return A new ImmutableConnectivity builder
   */
  public static ImmutableConnectivity.Builder builder() {
    return new ImmutableConnectivity.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableConnectivity ImmutableConnectivity}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Tracks whether connected was set, since a primitive boolean cannot use null to show it is
     * unset.
     */
    private static final long OPT_BIT_CONNECTED = 0x1L;
    private long optBits;

    private boolean connected;
    @Nullable
    private DataLimit dataLimit;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Connectivity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Connectivity instance) {
      // Copies through accessors, so any default in the source's getters is taken as an explicit
      // value.
      Preconditions.checkNotNull(instance, "instance");
      connected(instance.getConnected());
      dataLimit(instance.getDataLimit());
      return this;
    }

    /**
     * Initializes the value for the {@link Connectivity#getConnected() connected} attribute.
     * @param connected The value for connected 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder connected(boolean connected) {
      this.connected = connected;
      optBits |= OPT_BIT_CONNECTED;
      return this;
    }

    /**
     * Initializes the value for the {@link Connectivity#getDataLimit() dataLimit} attribute.
     * @param dataLimit The value for dataLimit 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder dataLimit(DataLimit dataLimit) {
      // A null dataLimit fails right away rather than at build; leaving it unset lets the
      // Connectivity default apply.
      this.dataLimit = Preconditions.checkNotNull(dataLimit, "dataLimit");
      return this;
    }

    /**
     * Builds a new {@link ImmutableConnectivity ImmutableConnectivity}.
     * @return An immutable instance of Connectivity
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableConnectivity build() {
      // No attribute is required; unset ones take the Connectivity defaults in the constructor.
      return new ImmutableConnectivity(this);
    }

    private boolean connectedIsSet() {
      return (optBits & OPT_BIT_CONNECTED) != 0;
    }
  }
}
