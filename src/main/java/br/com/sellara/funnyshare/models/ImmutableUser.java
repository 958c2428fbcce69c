/*
 * Holds one user's attributes as a value object that cannot change after it is built, and creates
 * it from a builder, from another User, or from JSON. The Builder collects values and rejects
 * nulls. When the builder leaves an attribute unset, the InitShim takes its default from the
 * superclass getter, resolves it once, and refuses a null result. Public getters read the shim
 * while it exists and read the final fields once it is cleared. The with* methods copy the
 * instance with one attribute changed. Jackson deserialization goes through the nested Json holder
 * and fromJson, which feeds the builder.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableUser extends User {
  /**
   * Stage markers for each attribute in the shim: -1 means its default is being computed now, 0
   * means not yet resolved, and 1 means it has a value.
   */
  private static final byte STAGE_INITIALIZING = -1;

  private static final byte STAGE_UNINITIALIZED = 0;

  private static final byte STAGE_INITIALIZED = 1;

  /**
   * Is non-null only while a constructor runs, because both constructors set it to null at the
   * end. The volatile read in each getter decides whether a value comes from the shim or from the
   * final fields.
   */
  private transient volatile ImmutableUser.InitShim initShim =
      new ImmutableUser.InitShim();

  private final String id;

  private final String name;

  private final String photoHash;

  private final boolean blocked;
  
  private final String email;

  private final String password;

  private final String token;

  private final String googleToken;

  private final String facebookToken;
  
  private final Date createdAt;

  /**
   * Builder values go into the shim first, and only then is each attribute read back. A superclass
   * default that calls another public getter therefore sees a builder value or a lazily resolved
   * default instead of an unassigned final field. Clearing initShim last makes the getters switch
   * to the fields.
   */
  private ImmutableUser(Builder builder) {
    if (builder.id != null) {
      initShim.id(builder.id);
    }
    if (builder.name != null) {
      initShim.name(builder.name);
    }
    if (builder.photoHash != null) {
      initShim.photoHash(builder.photoHash);
    }
    if (builder.blockedIsSet()) {
      initShim.blocked(builder.blocked);
    }
    if (builder.email != null) {
      initShim.email(builder.email);
    }
    if (builder.password != null) {
      initShim.password(builder.password);
    }
    if (builder.token != null) {
      initShim.token(builder.token);
    }
    if (builder.googleToken != null) {
      initShim.googleToken(builder.googleToken);
    }
    if (builder.facebookToken != null) {
      initShim.facebookToken(builder.facebookToken);
    }
    if (builder.createdAt != null) {
      initShim.createdAt(builder.createdAt);
    }
    this.id = initShim.getId();
    this.name = initShim.getName();
    this.photoHash = initShim.getPhotoHash();
    this.blocked = initShim.getBlocked();
    this.email = initShim.getEmail();
    this.password = initShim.getPassword();
    this.token = initShim.getToken();
    this.googleToken = initShim.getGoogleToken();
    this.facebookToken = initShim.getFacebookToken();
    this.createdAt = initShim.getCreatedAt();
    this.initShim = null;
  }

  /**
   * Used only by the with* methods, whose arguments were already checked for null. The field
   * initializer still creates a shim here, so it is cleared at once.
   */
  private ImmutableUser(
      String id,
      String name,
      String photoHash,
      boolean blocked,
      String email,
      String password,
      String token,
      String googleToken,
      String facebookToken,
      Date createdAt) {
    this.id = id;
    this.name = name;
    this.photoHash = photoHash;
    this.blocked = blocked;
    this.email = email;
    this.password = password;
    this.token = token;
    this.googleToken = googleToken;
    this.facebookToken = facebookToken;
    this.createdAt = createdAt;
    this.initShim = null;
  }

  @JsonProperty("id")
  @Override
  public String getId() {
    // The volatile field is read once into a local, so the null test and the following call use
    // the same reference. Every getter below repeats this pattern.
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getId()
        : this.id;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getName()
        : this.name;
  }

  @JsonProperty("photoHash")
  @Override
  public String getPhotoHash() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getPhotoHash()
        : this.photoHash;
  }

  @JsonProperty("blocked")
  @Override
  public boolean getBlocked() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getBlocked()
        : this.blocked;
  }

  @JsonProperty("email")
  @Override
  public String getEmail() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getEmail()
        : this.email;
  }

  @JsonProperty("password")
  @Override
  public String getPassword() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getPassword()
        : this.password;
  }

  @JsonProperty("token")
  @Override
  public String getToken() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getToken()
        : this.token;
  }

  @JsonProperty("googleToken")
  @Override
  public String getGoogleToken() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getGoogleToken()
        : this.googleToken;
  }

  @JsonProperty("facebookToken")
  @Override
  public String getFacebookToken() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getFacebookToken()
        : this.facebookToken;
  }

  @JsonProperty("createdAt")
  @Override
  public Date getCreatedAt() {
    ImmutableUser.InitShim shim = this.initShim;
    return shim != null
        ? shim.getCreatedAt()
        : this.createdAt;
  }

  /**
   * A null argument throws a NullPointerException whose message is "id". An equal id returns this
   * same instance. Otherwise all other fields are reused in a new instance, so
   * user.withId(user.getId()) allocates nothing.
   */
  public final ImmutableUser withId(String value) {
    String newValue = Preconditions.checkNotNull(value, "id");
    if (this.id.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        newValue,
        this.name,
        this.photoHash,
        this.blocked,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withName(String value) {
    String newValue = Preconditions.checkNotNull(value, "name");
    if (this.name.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        newValue,
        this.photoHash,
        this.blocked,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withPhotoHash(String value) {
    String newValue = Preconditions.checkNotNull(value, "photoHash");
    if (this.photoHash.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        newValue,
        this.blocked,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  /**
   * The value is primitive, so it is compared with == and needs no null check. Passing the current
   * flag returns this.
   */
  public final ImmutableUser withBlocked(boolean value) {
    if (this.blocked == value) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        value,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withEmail(String value) {
    String newValue = Preconditions.checkNotNull(value, "email");
    if (this.email.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        this.blocked,
        newValue,
        this.password,
        this.token,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withPassword(String value) {
    String newValue = Preconditions.checkNotNull(value, "password");
    if (this.password.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        this.blocked,
        this.email,
        newValue,
        this.token,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withToken(String value) {
    String newValue = Preconditions.checkNotNull(value, "token");
    if (this.token.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        this.blocked,
        this.email,
        this.password,
        newValue,
        this.googleToken,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withGoogleToken(String value) {
    String newValue = Preconditions.checkNotNull(value, "googleToken");
    if (this.googleToken.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        this.blocked,
        this.email,
        this.password,
        this.token,
        newValue,
        this.facebookToken,
        this.createdAt);
  }

  public final ImmutableUser withFacebookToken(String value) {
    String newValue = Preconditions.checkNotNull(value, "facebookToken");
    if (this.facebookToken.equals(newValue)) {
      return this;
    }
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        this.blocked,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        newValue,
        this.createdAt);
  }

  /**
   * Compares by reference before the null check. A distinct Date with the same time still produces
   * a new instance, and a null argument reaches checkNotNull and throws.
   */
  public final ImmutableUser withCreatedAt(Date value) {
    if (this.createdAt == value) {
      return this;
    }
    Date newValue = Preconditions.checkNotNull(value, "createdAt");
    return new ImmutableUser(
        this.id,
        this.name,
        this.photoHash,
        this.blocked,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.facebookToken,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    // Requires the other object to be an ImmutableUser. Any other User subclass with the same
    // values is unequal.
    if (this == another) return true;
    return another instanceof ImmutableUser
        && equalTo((ImmutableUser) another);
  }

  /**
   * Calls equals directly on every reference field. Both constructors leave these fields non-null,
   * because builder values, defaults and with* arguments all pass checkNotNull.
   */
  private boolean equalTo(ImmutableUser another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && photoHash.equals(another.photoHash)
        && blocked == another.blocked
        && email.equals(another.email)
        && password.equals(another.password)
        && token.equals(another.token)
        && googleToken.equals(another.googleToken)
        && facebookToken.equals(another.facebookToken)
        && createdAt.equals(another.createdAt);
  }

  /**
   * Each step computes h = h * 33 + fieldHash, because (h << 5) + h equals 33h. The first step is
   * 5381 + 172192 + id.hashCode() = 177573 + id.hashCode(), and int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + photoHash.hashCode();
    // Guava's Booleans.hashCode gives 1231 for true and 1237 for false, matching Boolean.hashCode.
    h += (h << 5) + Booleans.hashCode(blocked);
    h += (h << 5) + email.hashCode();
    h += (h << 5) + password.hashCode();
    h += (h << 5) + token.hashCode();
    h += (h << 5) + googleToken.hashCode();
    h += (h << 5) + facebookToken.hashCode();
    h += (h << 5) + createdAt.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Labels the output "User" instead of the concrete class name. Every field, including password
    // and the three tokens, appears in the string.
    return MoreObjects.toStringHelper("User")
        .omitNullValues()
        .add("id", id)
        .add("name", name)
        .add("photoHash", photoHash)
        .add("blocked", blocked)
        .add("email", email)
        .add("password", password)
        .add("token", token)
        .add("googleToken", googleToken)
        .add("facebookToken", facebookToken)
        .add("createdAt", createdAt)
        .toString();
  }

  /**
   * A mutable holder that Jackson fills through the annotated setters alone, since field
   * visibility is NONE. Its getters throw, so it is only staging data for fromJson and never a
   * usable User.
   */
  @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends User {
    @Nullable
    String id;
    @Nullable
    String name;
    @Nullable
    String photoHash;
    boolean blocked;
    /**
     * Set by setBlocked and needed because a primitive false cannot show whether "blocked" was
     * present in the JSON.
     */
    boolean blockedIsSet;
    @Nullable
    String email;
    @Nullable
    String password;
    @Nullable
    String token;
    @Nullable
    String googleToken;
    @Nullable
    String facebookToken;
    @Nullable
    Date createdAt;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("photoHash")
    public void setPhotoHash(String photoHash) {
      this.photoHash = photoHash;
    }
    @JsonProperty("blocked")
    public void setBlocked(boolean blocked) {
      // Recording presence lets fromJson leave an absent property to the superclass default
      // instead of forcing false.
      this.blocked = blocked;
      this.blockedIsSet = true;
    }
    @JsonProperty("email")
    public void setEmail(String email) {
      this.email = email;
    }
    @JsonProperty("password")
    public void setPassword(String password) {
      this.password = password;
    }
    @JsonProperty("token")
    public void setToken(String token) {
      this.token = token;
    }
    @JsonProperty("googleToken")
    public void setGoogleToken(String googleToken) {
      this.googleToken = googleToken;
    }
    @JsonProperty("facebookToken")
    public void setFacebookToken(String facebookToken) {
      this.facebookToken = facebookToken;
    }
    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
      this.createdAt = createdAt;
    }
    @Override
    public String getId() { throw new UnsupportedOperationException(); }
    @Override
    public String getName() { throw new UnsupportedOperationException(); }
    @Override
    public String getPhotoHash() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getBlocked() { throw new UnsupportedOperationException(); }
    @Override
    public String getEmail() { throw new UnsupportedOperationException(); }
    @Override
    public String getPassword() { throw new UnsupportedOperationException(); }
    @Override
    public String getToken() { throw new UnsupportedOperationException(); }
    @Override
    public String getGoogleToken() { throw new UnsupportedOperationException(); }
    @Override
    public String getFacebookToken() { throw new UnsupportedOperationException(); }
    @Override
    public Date getCreatedAt() { throw new UnsupportedOperationException(); }
  }

  /**
   * In DELEGATING mode Jackson first binds the whole JSON document into a Json instance and then
   * passes it here. A property that is missing or explicitly null stays null, is skipped, and so
   * falls back to the superclass default at build time.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableUser fromJson(Json json) {
    ImmutableUser.Builder builder = ImmutableUser.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.photoHash != null) {
      builder.photoHash(json.photoHash);
    }
    // Checks presence rather than the value, so an explicit false is still passed to the builder.
    if (json.blockedIsSet) {
      builder.blocked(json.blocked);
    }
    if (json.email != null) {
      builder.email(json.email);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    if (json.token != null) {
      builder.token(json.token);
    }
    if (json.googleToken != null) {
      builder.googleToken(json.googleToken);
    }
    if (json.facebookToken != null) {
      builder.facebookToken(json.facebookToken);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    return builder.build();
  }

  /**
   * Returns the argument itself when it is already an ImmutableUser, with no copy. Other
   * implementations go through Builder.from, which throws a NullPointerException if any getter on
   * the source returns null.
   */
  public static ImmutableUser copyOf(User instance) {
    if (instance instanceof ImmutableUser) {
      return (ImmutableUser) instance;
    }
    return ImmutableUser.builder()
        .from(instance)
        .build();
  }

  public static ImmutableUser.Builder builder() {
    return new ImmutableUser.Builder();
  }

  // Resolves attributes during construction, falling back to the superclass defaults and detecting cycles.
  private final class InitShim {
    /**
     * The same pair repeats for each attribute: a stage byte and a cached value. A getter computes
     * a default at most once, and a setter from the constructor marks the value resolved so the
     * default is never consulted.
     */
    private byte idBuildStage = STAGE_UNINITIALIZED;
    private String id;

    /**
     * On the first call the stage becomes INITIALIZING, the superclass default is fetched and
     * null-checked, and the stage becomes INITIALIZED. If that default reaches getId again,
     * directly or through other attributes, the stage is still INITIALIZING and an
     * IllegalStateException is thrown instead of recursing forever.
     */
    String getId() {
      if (idBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (idBuildStage == STAGE_UNINITIALIZED) {
        idBuildStage = STAGE_INITIALIZING;
        this.id = Preconditions.checkNotNull(ImmutableUser.super.getId(), "id");
        idBuildStage = STAGE_INITIALIZED;
      }
      return this.id;
    }

    /**
     * Called by the constructor only when the builder had a value, which makes the superclass
     * default irrelevant for this attribute.
     */
    void id(String id) {
      this.id = id;
      idBuildStage = STAGE_INITIALIZED;
    }

    private byte nameBuildStage = STAGE_UNINITIALIZED;
    private String name;

    String getName() {
      if (nameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (nameBuildStage == STAGE_UNINITIALIZED) {
        nameBuildStage = STAGE_INITIALIZING;
        this.name = Preconditions.checkNotNull(ImmutableUser.super.getName(), "name");
        nameBuildStage = STAGE_INITIALIZED;
      }
      return this.name;
    }

    void name(String name) {
      this.name = name;
      nameBuildStage = STAGE_INITIALIZED;
    }

    private byte photoHashBuildStage = STAGE_UNINITIALIZED;
    private String photoHash;

    String getPhotoHash() {
      if (photoHashBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (photoHashBuildStage == STAGE_UNINITIALIZED) {
        photoHashBuildStage = STAGE_INITIALIZING;
        this.photoHash = Preconditions.checkNotNull(ImmutableUser.super.getPhotoHash(), "photoHash");
        photoHashBuildStage = STAGE_INITIALIZED;
      }
      return this.photoHash;
    }

    void photoHash(String photoHash) {
      this.photoHash = photoHash;
      photoHashBuildStage = STAGE_INITIALIZED;
    }

    private byte blockedBuildStage = STAGE_UNINITIALIZED;
    private boolean blocked;

    boolean getBlocked() {
      if (blockedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (blockedBuildStage == STAGE_UNINITIALIZED) {
        blockedBuildStage = STAGE_INITIALIZING;
        // This is the only default not passed through checkNotNull, since a primitive boolean
        // cannot be null.
        this.blocked = ImmutableUser.super.getBlocked();
        blockedBuildStage = STAGE_INITIALIZED;
      }
      return this.blocked;
    }

    void blocked(boolean blocked) {
      this.blocked = blocked;
      blockedBuildStage = STAGE_INITIALIZED;
    }

    private byte emailBuildStage = STAGE_UNINITIALIZED;
    private String email;

    String getEmail() {
      if (emailBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (emailBuildStage == STAGE_UNINITIALIZED) {
        emailBuildStage = STAGE_INITIALIZING;
        this.email = Preconditions.checkNotNull(ImmutableUser.super.getEmail(), "email");
        emailBuildStage = STAGE_INITIALIZED;
      }
      return this.email;
    }

    void email(String email) {
      this.email = email;
      emailBuildStage = STAGE_INITIALIZED;
    }

    private byte passwordBuildStage = STAGE_UNINITIALIZED;
    private String password;

    String getPassword() {
      if (passwordBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (passwordBuildStage == STAGE_UNINITIALIZED) {
        passwordBuildStage = STAGE_INITIALIZING;
        this.password = Preconditions.checkNotNull(ImmutableUser.super.getPassword(), "password");
        passwordBuildStage = STAGE_INITIALIZED;
      }
      return this.password;
    }

    void password(String password) {
      this.password = password;
      passwordBuildStage = STAGE_INITIALIZED;
    }

    private byte tokenBuildStage = STAGE_UNINITIALIZED;
    private String token;

    String getToken() {
      if (tokenBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tokenBuildStage == STAGE_UNINITIALIZED) {
        tokenBuildStage = STAGE_INITIALIZING;
        this.token = Preconditions.checkNotNull(ImmutableUser.super.getToken(), "token");
        tokenBuildStage = STAGE_INITIALIZED;
      }
      return this.token;
    }

    void token(String token) {
      this.token = token;
      tokenBuildStage = STAGE_INITIALIZED;
    }

    private byte googleTokenBuildStage = STAGE_UNINITIALIZED;
    private String googleToken;

    String getGoogleToken() {
      if (googleTokenBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (googleTokenBuildStage == STAGE_UNINITIALIZED) {
        googleTokenBuildStage = STAGE_INITIALIZING;
        this.googleToken = Preconditions.checkNotNull(ImmutableUser.super.getGoogleToken(), "googleToken");
        googleTokenBuildStage = STAGE_INITIALIZED;
      }
      return this.googleToken;
    }

    void googleToken(String googleToken) {
      this.googleToken = googleToken;
      googleTokenBuildStage = STAGE_INITIALIZED;
    }

    private byte facebookTokenBuildStage = STAGE_UNINITIALIZED;
    private String facebookToken;

    String getFacebookToken() {
      if (facebookTokenBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (facebookTokenBuildStage == STAGE_UNINITIALIZED) {
        facebookTokenBuildStage = STAGE_INITIALIZING;
        this.facebookToken = Preconditions.checkNotNull(ImmutableUser.super.getFacebookToken(), "facebookToken");
        facebookTokenBuildStage = STAGE_INITIALIZED;
      }
      return this.facebookToken;
    }

    void facebookToken(String facebookToken) {
      this.facebookToken = facebookToken;
      facebookTokenBuildStage = STAGE_INITIALIZED;
    }

    private byte createdAtBuildStage = STAGE_UNINITIALIZED;
    private Date createdAt;

    Date getCreatedAt() {
      if (createdAtBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (createdAtBuildStage == STAGE_UNINITIALIZED) {
        createdAtBuildStage = STAGE_INITIALIZING;
        this.createdAt = Preconditions.checkNotNull(ImmutableUser.super.getCreatedAt(), "createdAt");
        createdAtBuildStage = STAGE_INITIALIZED;
      }
      return this.createdAt;
    }

    void createdAt(Date createdAt) {
      this.createdAt = createdAt;
      createdAtBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Collects every attribute whose stage is still INITIALIZING, meaning each one on the current
     * resolution path. If id's default reads name and name's default reads id, the message ends
     * with "form cycle [id, name]".
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (idBuildStage == STAGE_INITIALIZING) attributes.add("id");
      if (nameBuildStage == STAGE_INITIALIZING) attributes.add("name");
      if (photoHashBuildStage == STAGE_INITIALIZING) attributes.add("photoHash");
      if (blockedBuildStage == STAGE_INITIALIZING) attributes.add("blocked");
      if (emailBuildStage == STAGE_INITIALIZING) attributes.add("email");
      if (passwordBuildStage == STAGE_INITIALIZING) attributes.add("password");
      if (tokenBuildStage == STAGE_INITIALIZING) attributes.add("token");
      if (googleTokenBuildStage == STAGE_INITIALIZING) attributes.add("googleToken");
      if (facebookTokenBuildStage == STAGE_INITIALIZING) attributes.add("facebookToken");
      if (createdAtBuildStage == STAGE_INITIALIZING) attributes.add("createdAt");
      return "Cannot build User, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Mutable collector of attribute values, where null means unset. Setting an attribute again
   * overwrites the earlier value, and each build() call creates a fresh instance from the current
   * state.
   */
  public static final class Builder {
    /**
     * The only optional-bit flag, because blocked is primitive and cannot use null to mean unset.
     */
    private static final long OPT_BIT_BLOCKED = 0x1L;
    /**
     * Bit 0 records whether blocked() was called, and no other bits are used.
     */
    private long optBits;

    @Nullable
    private String id;
    @Nullable
    private String name;
    @Nullable
    private String photoHash;
    private boolean blocked;
    @Nullable
    private String email;
    @Nullable
    private String password;
    @Nullable
    private String token;
    @Nullable
    private String googleToken;
    @Nullable
    private String facebookToken;
    @Nullable
    private Date createdAt;

    private Builder() {
    }

    /**
     * Copies every attribute through the normal setters, overwriting earlier values and setting
     * the blocked bit. A null from any getter of the source throws at once, naming that attribute.
     */
    public final ImmutableUser.Builder from(User instance) {
      Preconditions.checkNotNull(instance, "instance");
      String idValue = instance.getId();
      id(idValue);
      String nameValue = instance.getName();
      name(nameValue);
      String photoHashValue = instance.getPhotoHash();
      photoHash(photoHashValue);
      boolean blockedValue = instance.getBlocked();
      blocked(blockedValue);
      String emailValue = instance.getEmail();
      email(emailValue);
      String passwordValue = instance.getPassword();
      password(passwordValue);
      String tokenValue = instance.getToken();
      token(tokenValue);
      String googleTokenValue = instance.getGoogleToken();
      googleToken(googleTokenValue);
      String facebookTokenValue = instance.getFacebookToken();
      facebookToken(facebookTokenValue);
      Date createdAtValue = instance.getCreatedAt();
      createdAt(createdAtValue);
      return this;
    }

    @JsonProperty("id")
    public final ImmutableUser.Builder id(String id) {
      // Rejects null here, when it is set, instead of at build(). All reference setters below
      // follow the same rule.
      this.id = Preconditions.checkNotNull(id, "id");
      return this;
    }

    @JsonProperty("name")
    public final ImmutableUser.Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      return this;
    }

    @JsonProperty("photoHash")
    public final ImmutableUser.Builder photoHash(String photoHash) {
      this.photoHash = Preconditions.checkNotNull(photoHash, "photoHash");
      return this;
    }

    @JsonProperty("blocked")
    public final ImmutableUser.Builder blocked(boolean blocked) {
      this.blocked = blocked;
      // Marks blocked as explicitly set, so the constructor uses this value even when it is false.
      optBits |= OPT_BIT_BLOCKED;
      return this;
    }

    @JsonProperty("email")
    public final ImmutableUser.Builder email(String email) {
      this.email = Preconditions.checkNotNull(email, "email");
      return this;
    }

    @JsonProperty("password")
    public final ImmutableUser.Builder password(String password) {
      this.password = Preconditions.checkNotNull(password, "password");
      return this;
    }

    @JsonProperty("token")
    public final ImmutableUser.Builder token(String token) {
      this.token = Preconditions.checkNotNull(token, "token");
      return this;
    }

    @JsonProperty("googleToken")
    public final ImmutableUser.Builder googleToken(String googleToken) {
      this.googleToken = Preconditions.checkNotNull(googleToken, "googleToken");
      return this;
    }

    @JsonProperty("facebookToken")
    public final ImmutableUser.Builder facebookToken(String facebookToken) {
      this.facebookToken = Preconditions.checkNotNull(facebookToken, "facebookToken");
      return this;
    }

    @JsonProperty("createdAt")
    public final ImmutableUser.Builder createdAt(Date createdAt) {
      this.createdAt = Preconditions.checkNotNull(createdAt, "createdAt");
      return this;
    }

    /**
     * Attributes left unset resolve to superclass defaults inside the constructor. A null default
     * throws a NullPointerException, and defaults that depend on each other in a loop throw an
     * IllegalStateException.
     */
    public ImmutableUser build() {
      return new ImmutableUser(this);
    }

    /**
     * Is true exactly when blocked() has been called at least once on this builder.
     */
    private boolean blockedIsSet() {
      return (optBits & OPT_BIT_BLOCKED) != 0;
    }
  }
}
