package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Floats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutablePost extends Post {

  /**
   * Non-null only while the builder constructor runs. Every public getter checks it first, so a
   * Post default method that calls another getter during construction is routed through the shim
   * instead of reading a final field that is not yet assigned. It is set to null as the last step
   * of each constructor, and from then on getters read the fields directly.
   */
  private transient volatile ImmutablePost.InitShim initShim;

  private static final byte STAGE_UNINITIALIZED = 0;
  /**
   * Marks an attribute whose default is being computed. If the same attribute is requested again
   * before that computation returns, the defaults depend on each other in a cycle, and the shim
   * throws instead of recursing without end.
   */
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  // Resolves attribute values during construction, falling back to the Post defaults
  // and detecting initializers that depend on each other in a cycle.
  private final class InitShim {
    /**
     * Each attribute has its own stage byte. It moves from UNINITIALIZED to INITIALIZING to
     * INITIALIZED on the default path, or straight to INITIALIZED when the builder supplies a
     * value.
     */
    private byte idBuildStage = STAGE_UNINITIALIZED;
    private String id;

    String getId() {
      // Seeing INITIALIZING here means this call came back into itself through another attribute's
      // default. Example: the Post default for id reads description, and the default for
      // description reads id.
      if (idBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (idBuildStage == STAGE_UNINITIALIZED) {
        // The stage is set before calling the superclass default, so a call back into this
        // attribute from that default is caught by the check above.
        idBuildStage = STAGE_INITIALIZING;
        // ImmutablePost.super calls the Post implementation, not the override in this class, so
        // the default is computed without going back through the shim. A null default is rejected,
        // which makes id mandatory unless Post supplies a value.
        this.id = Preconditions.checkNotNull(ImmutablePost.super.getId(), "id");
        idBuildStage = STAGE_INITIALIZED;
      }
      return this.id;
    }

    /**
     * A value from the builder wins over the default. The superclass default is then never called
     * for this attribute.
     */
    void id(String id) {
      this.id = id;
      idBuildStage = STAGE_INITIALIZED;
    }

    private byte descriptionBuildStage = STAGE_UNINITIALIZED;
    private String description;

    String getDescription() {
      if (descriptionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (descriptionBuildStage == STAGE_UNINITIALIZED) {
        descriptionBuildStage = STAGE_INITIALIZING;
        this.description = Preconditions.checkNotNull(ImmutablePost.super.getDescription(), "description");
        descriptionBuildStage = STAGE_INITIALIZED;
      }
      return this.description;
    }

    void description(String description) {
      this.description = description;
      descriptionBuildStage = STAGE_INITIALIZED;
    }

    private byte categoryBuildStage = STAGE_UNINITIALIZED;
    private String category;

    String getCategory() {
      if (categoryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (categoryBuildStage == STAGE_UNINITIALIZED) {
        categoryBuildStage = STAGE_INITIALIZING;
        this.category = Preconditions.checkNotNull(ImmutablePost.super.getCategory(), "category");
        categoryBuildStage = STAGE_INITIALIZED;
      }
      return this.category;
    }

    void category(String category) {
      this.category = category;
      categoryBuildStage = STAGE_INITIALIZED;
    }

    private byte tagsBuildStage = STAGE_UNINITIALIZED;
    private String[] tags;

    String[] getTags() {
      if (tagsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tagsBuildStage == STAGE_UNINITIALIZED) {
        tagsBuildStage = STAGE_INITIALIZING;
        // The default array is cloned so that this instance never shares an array with Post.
        // Unlike the other reference attributes, a null default is not checked here and fails on
        // the clone call instead.
        this.tags = ImmutablePost.super.getTags().clone();
        tagsBuildStage = STAGE_INITIALIZED;
      }
      return this.tags;
    }

    void tags(String[] tags) {
      this.tags = tags;
      tagsBuildStage = STAGE_INITIALIZED;
    }

    private byte userIdBuildStage = STAGE_UNINITIALIZED;
    private String userId;

    String getUserId() {
      if (userIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (userIdBuildStage == STAGE_UNINITIALIZED) {
        userIdBuildStage = STAGE_INITIALIZING;
        this.userId = Preconditions.checkNotNull(ImmutablePost.super.getUserId(), "userId");
        userIdBuildStage = STAGE_INITIALIZED;
      }
      return this.userId;
    }

    void userId(String userId) {
      this.userId = userId;
      userIdBuildStage = STAGE_INITIALIZED;
    }

    private byte userNameBuildStage = STAGE_UNINITIALIZED;
    private String userName;

    String getUserName() {
      if (userNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (userNameBuildStage == STAGE_UNINITIALIZED) {
        userNameBuildStage = STAGE_INITIALIZING;
        this.userName = Preconditions.checkNotNull(ImmutablePost.super.getUserName(), "userName");
        userNameBuildStage = STAGE_INITIALIZED;
      }
      return this.userName;
    }

    void userName(String userName) {
      this.userName = userName;
      userNameBuildStage = STAGE_INITIALIZED;
    }

    private byte scoreBuildStage = STAGE_UNINITIALIZED;
    private Double score;

    Double getScore() {
      if (scoreBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (scoreBuildStage == STAGE_UNINITIALIZED) {
        scoreBuildStage = STAGE_INITIALIZING;
        this.score = Preconditions.checkNotNull(ImmutablePost.super.getScore(), "score");
        scoreBuildStage = STAGE_INITIALIZED;
      }
      return this.score;
    }

    void score(Double score) {
      this.score = score;
      scoreBuildStage = STAGE_INITIALIZED;
    }

    private byte likesBuildStage = STAGE_UNINITIALIZED;
    private Integer likes;

    Integer getLikes() {
      if (likesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (likesBuildStage == STAGE_UNINITIALIZED) {
        likesBuildStage = STAGE_INITIALIZING;
        this.likes = Preconditions.checkNotNull(ImmutablePost.super.getLikes(), "likes");
        likesBuildStage = STAGE_INITIALIZED;
      }
      return this.likes;
    }

    void likes(Integer likes) {
      this.likes = likes;
      likesBuildStage = STAGE_INITIALIZED;
    }

    private byte likedBuildStage = STAGE_UNINITIALIZED;
    private boolean liked;

    /**
     * Primitive attributes take the Post default as is. There is no null check because a boolean
     * cannot be null.
     */
    boolean getLiked() {
      if (likedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (likedBuildStage == STAGE_UNINITIALIZED) {
        likedBuildStage = STAGE_INITIALIZING;
        // Whatever Post returns becomes the value when the builder did not set liked. This is why
        // liked is listed as optional in the builder documentation.
        this.liked = ImmutablePost.super.getLiked();
        likedBuildStage = STAGE_INITIALIZED;
      }
      return this.liked;
    }

    void liked(boolean liked) {
      this.liked = liked;
      likedBuildStage = STAGE_INITIALIZED;
    }

    private byte pinsBuildStage = STAGE_UNINITIALIZED;
    private Integer pins;

    Integer getPins() {
      if (pinsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pinsBuildStage == STAGE_UNINITIALIZED) {
        pinsBuildStage = STAGE_INITIALIZING;
        this.pins = Preconditions.checkNotNull(ImmutablePost.super.getPins(), "pins");
        pinsBuildStage = STAGE_INITIALIZED;
      }
      return this.pins;
    }

    void pins(Integer pins) {
      this.pins = pins;
      pinsBuildStage = STAGE_INITIALIZED;
    }

    private byte pinnedBuildStage = STAGE_UNINITIALIZED;
    private boolean pinned;

    boolean getPinned() {
      if (pinnedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pinnedBuildStage == STAGE_UNINITIALIZED) {
        pinnedBuildStage = STAGE_INITIALIZING;
        this.pinned = ImmutablePost.super.getPinned();
        pinnedBuildStage = STAGE_INITIALIZED;
      }
      return this.pinned;
    }

    void pinned(boolean pinned) {
      this.pinned = pinned;
      pinnedBuildStage = STAGE_INITIALIZED;
    }

    private byte approvedBuildStage = STAGE_UNINITIALIZED;
    private boolean approved;

    boolean getApproved() {
      if (approvedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (approvedBuildStage == STAGE_UNINITIALIZED) {
        approvedBuildStage = STAGE_INITIALIZING;
        this.approved = ImmutablePost.super.getApproved();
        approvedBuildStage = STAGE_INITIALIZED;
      }
      return this.approved;
    }

    void approved(boolean approved) {
      this.approved = approved;
      approvedBuildStage = STAGE_INITIALIZED;
    }

    private byte createdAtBuildStage = STAGE_UNINITIALIZED;
    private Date createdAt;

    Date getCreatedAt() {
      if (createdAtBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (createdAtBuildStage == STAGE_UNINITIALIZED) {
        createdAtBuildStage = STAGE_INITIALIZING;
        this.createdAt = Preconditions.checkNotNull(ImmutablePost.super.getCreatedAt(), "createdAt");
        createdAtBuildStage = STAGE_INITIALIZED;
      }
      return this.createdAt;
    }

    void createdAt(Date createdAt) {
      this.createdAt = createdAt;
      createdAtBuildStage = STAGE_INITIALIZED;
    }

    private byte widthBuildStage = STAGE_UNINITIALIZED;
    private Integer width;

    Integer getWidth() {
      if (widthBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widthBuildStage == STAGE_UNINITIALIZED) {
        widthBuildStage = STAGE_INITIALIZING;
        this.width = Preconditions.checkNotNull(ImmutablePost.super.getWidth(), "width");
        widthBuildStage = STAGE_INITIALIZED;
      }
      return this.width;
    }

    void width(Integer width) {
      this.width = width;
      widthBuildStage = STAGE_INITIALIZED;
    }

    private byte heightBuildStage = STAGE_UNINITIALIZED;
    private Integer height;

    Integer getHeight() {
      if (heightBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (heightBuildStage == STAGE_UNINITIALIZED) {
        heightBuildStage = STAGE_INITIALIZING;
        this.height = Preconditions.checkNotNull(ImmutablePost.super.getHeight(), "height");
        heightBuildStage = STAGE_INITIALIZED;
      }
      return this.height;
    }

    void height(Integer height) {
      this.height = height;
      heightBuildStage = STAGE_INITIALIZED;
    }

    private byte fileHashBuildStage = STAGE_UNINITIALIZED;
    private String fileHash;

    String getFileHash() {
      if (fileHashBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (fileHashBuildStage == STAGE_UNINITIALIZED) {
        fileHashBuildStage = STAGE_INITIALIZING;
        this.fileHash = Preconditions.checkNotNull(ImmutablePost.super.getFileHash(), "fileHash");
        fileHashBuildStage = STAGE_INITIALIZED;
      }
      return this.fileHash;
    }

    void fileHash(String fileHash) {
      this.fileHash = fileHash;
      fileHashBuildStage = STAGE_INITIALIZED;
    }

    private byte downloadStatusBuildStage = STAGE_UNINITIALIZED;
    private DownloadStatus downloadStatus;

    DownloadStatus getDownloadStatus() {
      if (downloadStatusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (downloadStatusBuildStage == STAGE_UNINITIALIZED) {
        downloadStatusBuildStage = STAGE_INITIALIZING;
        this.downloadStatus = Preconditions.checkNotNull(ImmutablePost.super.getDownloadStatus(), "downloadStatus");
        downloadStatusBuildStage = STAGE_INITIALIZED;
      }
      return this.downloadStatus;
    }

    void downloadStatus(DownloadStatus downloadStatus) {
      this.downloadStatus = downloadStatus;
      downloadStatusBuildStage = STAGE_INITIALIZED;
    }

    private byte downloadProgressBuildStage = STAGE_UNINITIALIZED;
    private float downloadProgress;

    /**
     * The default float is taken unchanged. NaN or negative values from Post are not rejected.
     */
    float getDownloadProgress() {
      if (downloadProgressBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (downloadProgressBuildStage == STAGE_UNINITIALIZED) {
        downloadProgressBuildStage = STAGE_INITIALIZING;
        this.downloadProgress = ImmutablePost.super.getDownloadProgress();
        downloadProgressBuildStage = STAGE_INITIALIZED;
      }
      return this.downloadProgress;
    }

    void downloadProgress(float downloadProgress) {
      this.downloadProgress = downloadProgress;
      downloadProgressBuildStage = STAGE_INITIALIZED;
    }

    private byte downloadingBuildStage = STAGE_UNINITIALIZED;
    private boolean downloading;

    boolean getDownloading() {
      if (downloadingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (downloadingBuildStage == STAGE_UNINITIALIZED) {
        downloadingBuildStage = STAGE_INITIALIZING;
        this.downloading = ImmutablePost.super.getDownloading();
        downloadingBuildStage = STAGE_INITIALIZED;
      }
      return this.downloading;
    }

    void downloading(boolean downloading) {
      this.downloading = downloading;
      downloadingBuildStage = STAGE_INITIALIZED;
    }

    private byte thumbStatusBuildStage = STAGE_UNINITIALIZED;
    private DownloadStatus thumbStatus;

    DownloadStatus getThumbStatus() {
      if (thumbStatusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (thumbStatusBuildStage == STAGE_UNINITIALIZED) {
        thumbStatusBuildStage = STAGE_INITIALIZING;
        this.thumbStatus = Preconditions.checkNotNull(ImmutablePost.super.getThumbStatus(), "thumbStatus");
        thumbStatusBuildStage = STAGE_INITIALIZED;
      }
      return this.thumbStatus;
    }

    void thumbStatus(DownloadStatus thumbStatus) {
      this.thumbStatus = thumbStatus;
      thumbStatusBuildStage = STAGE_INITIALIZED;
    }

    private byte thumbDownloadingBuildStage = STAGE_UNINITIALIZED;
    private boolean thumbDownloading;

    boolean getThumbDownloading() {
      if (thumbDownloadingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (thumbDownloadingBuildStage == STAGE_UNINITIALIZED) {
        thumbDownloadingBuildStage = STAGE_INITIALIZING;
        this.thumbDownloading = ImmutablePost.super.getThumbDownloading();
        thumbDownloadingBuildStage = STAGE_INITIALIZED;
      }
      return this.thumbDownloading;
    }

    void thumbDownloading(boolean thumbDownloading) {
      this.thumbDownloading = thumbDownloading;
      thumbDownloadingBuildStage = STAGE_INITIALIZED;
    }

    private byte avatarHashBuildStage = STAGE_UNINITIALIZED;
    private String avatarHash;

    String getAvatarHash() {
      if (avatarHashBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (avatarHashBuildStage == STAGE_UNINITIALIZED) {
        avatarHashBuildStage = STAGE_INITIALIZING;
        this.avatarHash = Preconditions.checkNotNull(ImmutablePost.super.getAvatarHash(), "avatarHash");
        avatarHashBuildStage = STAGE_INITIALIZED;
      }
      return this.avatarHash;
    }

    void avatarHash(String avatarHash) {
      this.avatarHash = avatarHash;
      avatarHashBuildStage = STAGE_INITIALIZED;
    }

    private byte avatarStatusBuildStage = STAGE_UNINITIALIZED;
    private DownloadStatus avatarStatus;

    DownloadStatus getAvatarStatus() {
      if (avatarStatusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (avatarStatusBuildStage == STAGE_UNINITIALIZED) {
        avatarStatusBuildStage = STAGE_INITIALIZING;
        this.avatarStatus = Preconditions.checkNotNull(ImmutablePost.super.getAvatarStatus(), "avatarStatus");
        avatarStatusBuildStage = STAGE_INITIALIZED;
      }
      return this.avatarStatus;
    }

    void avatarStatus(DownloadStatus avatarStatus) {
      this.avatarStatus = avatarStatus;
      avatarStatusBuildStage = STAGE_INITIALIZED;
    }

    private byte avatarDownloadingBuildStage = STAGE_UNINITIALIZED;
    private boolean avatarDownloading;

    boolean getAvatarDownloading() {
      if (avatarDownloadingBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (avatarDownloadingBuildStage == STAGE_UNINITIALIZED) {
        avatarDownloadingBuildStage = STAGE_INITIALIZING;
        this.avatarDownloading = ImmutablePost.super.getAvatarDownloading();
        avatarDownloadingBuildStage = STAGE_INITIALIZED;
      }
      return this.avatarDownloading;
    }

    void avatarDownloading(boolean avatarDownloading) {
      this.avatarDownloading = avatarDownloading;
      avatarDownloadingBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute still in the INITIALIZING stage at the moment of the failure. These
     * are the members of the cycle, in declaration order. Example: "Cannot build Post, attribute
     * initializers form cycle [id, description]".
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (idBuildStage == STAGE_INITIALIZING) attributes.add("id");
      if (descriptionBuildStage == STAGE_INITIALIZING) attributes.add("description");
      if (categoryBuildStage == STAGE_INITIALIZING) attributes.add("category");
      if (tagsBuildStage == STAGE_INITIALIZING) attributes.add("tags");
      if (userIdBuildStage == STAGE_INITIALIZING) attributes.add("userId");
      if (userNameBuildStage == STAGE_INITIALIZING) attributes.add("userName");
      if (scoreBuildStage == STAGE_INITIALIZING) attributes.add("score");
      if (likesBuildStage == STAGE_INITIALIZING) attributes.add("likes");
      if (likedBuildStage == STAGE_INITIALIZING) attributes.add("liked");
      if (pinsBuildStage == STAGE_INITIALIZING) attributes.add("pins");
      if (pinnedBuildStage == STAGE_INITIALIZING) attributes.add("pinned");
      if (approvedBuildStage == STAGE_INITIALIZING) attributes.add("approved");
      if (createdAtBuildStage == STAGE_INITIALIZING) attributes.add("createdAt");
      if (widthBuildStage == STAGE_INITIALIZING) attributes.add("width");
      if (heightBuildStage == STAGE_INITIALIZING) attributes.add("height");
      if (fileHashBuildStage == STAGE_INITIALIZING) attributes.add("fileHash");
      if (downloadStatusBuildStage == STAGE_INITIALIZING) attributes.add("downloadStatus");
      if (downloadProgressBuildStage == STAGE_INITIALIZING) attributes.add("downloadProgress");
      if (downloadingBuildStage == STAGE_INITIALIZING) attributes.add("downloading");
      if (thumbStatusBuildStage == STAGE_INITIALIZING) attributes.add("thumbStatus");
      if (thumbDownloadingBuildStage == STAGE_INITIALIZING) attributes.add("thumbDownloading");
      if (avatarHashBuildStage == STAGE_INITIALIZING) attributes.add("avatarHash");
      if (avatarStatusBuildStage == STAGE_INITIALIZING) attributes.add("avatarStatus");
      if (avatarDownloadingBuildStage == STAGE_INITIALIZING) attributes.add("avatarDownloading");
      return "Cannot build Post, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * The order of steps matters. First, every value the builder holds is pushed into the shim. Only
   * after that is each field read back through the shim, so any default that reads another
   * attribute sees the builder's value. If the reads ran first, a default could ignore a value the
   * caller supplied.
   */
  private ImmutablePost(ImmutablePost.Builder builder) {
    this.initShim = new ImmutablePost.InitShim();
    // For reference attributes, null in the builder means "not set". The builder setters reject
    // null, so null can only mean the setter was never called.
    if (builder.id != null) {
      this.initShim.id(builder.id);
    }
    if (builder.description != null) {
      this.initShim.description(builder.description);
    }
    if (builder.category != null) {
      this.initShim.category(builder.category);
    }
    if (builder.tags != null) {
      this.initShim.tags(builder.tags);
    }
    if (builder.userId != null) {
      this.initShim.userId(builder.userId);
    }
    if (builder.userName != null) {
      this.initShim.userName(builder.userName);
    }
    if (builder.score != null) {
      this.initShim.score(builder.score);
    }
    if (builder.likes != null) {
      this.initShim.likes(builder.likes);
    }
    // Primitive attributes cannot use null as "not set", so the builder keeps a bit per optional
    // attribute. An explicit false or 0 still overrides the Post default.
    if (builder.likedIsSet()) {
      this.initShim.liked(builder.liked);
    }
    if (builder.pins != null) {
      this.initShim.pins(builder.pins);
    }
    if (builder.pinnedIsSet()) {
      this.initShim.pinned(builder.pinned);
    }
    if (builder.approvedIsSet()) {
      this.initShim.approved(builder.approved);
    }
    if (builder.createdAt != null) {
      this.initShim.createdAt(builder.createdAt);
    }
    if (builder.width != null) {
      this.initShim.width(builder.width);
    }
    if (builder.height != null) {
      this.initShim.height(builder.height);
    }
    if (builder.fileHash != null) {
      this.initShim.fileHash(builder.fileHash);
    }
    if (builder.downloadStatus != null) {
      this.initShim.downloadStatus(builder.downloadStatus);
    }
    if (builder.downloadProgressIsSet()) {
      this.initShim.downloadProgress(builder.downloadProgress);
    }
    if (builder.downloadingIsSet()) {
      this.initShim.downloading(builder.downloading);
    }
    if (builder.thumbStatus != null) {
      this.initShim.thumbStatus(builder.thumbStatus);
    }
    if (builder.thumbDownloadingIsSet()) {
      this.initShim.thumbDownloading(builder.thumbDownloading);
    }
    if (builder.avatarHash != null) {
      this.initShim.avatarHash(builder.avatarHash);
    }
    if (builder.avatarStatus != null) {
      this.initShim.avatarStatus(builder.avatarStatus);
    }
    if (builder.avatarDownloadingIsSet()) {
      this.initShim.avatarDownloading(builder.avatarDownloading);
    }
    // Reading the attributes in this order only affects which attribute is in progress when a
    // cycle is reported. The final values are the same either way.
    this.id = initShim.getId();
    this.description = initShim.getDescription();
    this.category = initShim.getCategory();
    // The array stored here is the builder's array or the cloned default. The builder's tags
    // setter already cloned its input.
    this.tags = initShim.getTags();
    this.userId = initShim.getUserId();
    this.userName = initShim.getUserName();
    this.score = initShim.getScore();
    this.likes = initShim.getLikes();
    this.liked = initShim.getLiked();
    this.pins = initShim.getPins();
    this.pinned = initShim.getPinned();
    this.approved = initShim.getApproved();
    this.createdAt = initShim.getCreatedAt();
    this.width = initShim.getWidth();
    this.height = initShim.getHeight();
    this.fileHash = initShim.getFileHash();
    this.downloadStatus = initShim.getDownloadStatus();
    this.downloadProgress = initShim.getDownloadProgress();
    this.downloading = initShim.getDownloading();
    this.thumbStatus = initShim.getThumbStatus();
    this.thumbDownloading = initShim.getThumbDownloading();
    this.avatarHash = initShim.getAvatarHash();
    this.avatarStatus = initShim.getAvatarStatus();
    this.avatarDownloading = initShim.getAvatarDownloading();
    // Clearing the shim switches every getter to the final fields. Because the field is volatile,
    // other threads that see null also see the assigned final values.
    this.initShim = null;
  }

  /**
   * This constructor is used by the with-methods. It skips the shim and all defaults, so every
   * argument must already be validated. Callers pass the current fields, which the builder
   * constructor made non-null.
   */
  private ImmutablePost(
      String id,
      String description,
      String category,
      String[] tags,
      String userId,
      String userName,
      Double score,
      Integer likes,
      boolean liked,
      Integer pins,
      boolean pinned,
      boolean approved,
      Date createdAt,
      Integer width,
      Integer height,
      String fileHash,
      DownloadStatus downloadStatus,
      float downloadProgress,
      boolean downloading,
      DownloadStatus thumbStatus,
      boolean thumbDownloading,
      String avatarHash,
      DownloadStatus avatarStatus,
      boolean avatarDownloading) {
    this.id = id;
    this.description = description;
    this.category = category;
    // The array is stored without copying. withTags clones before calling, and the other
    // with-methods pass this instance's own array, which this class never exposes.
    this.tags = tags;
    this.userId = userId;
    this.userName = userName;
    this.score = score;
    this.likes = likes;
    this.liked = liked;
    this.pins = pins;
    this.pinned = pinned;
    this.approved = approved;
    this.createdAt = createdAt;
    this.width = width;
    this.height = height;
    this.fileHash = fileHash;
    this.downloadStatus = downloadStatus;
    this.downloadProgress = downloadProgress;
    this.downloading = downloading;
    this.thumbStatus = thumbStatus;
    this.thumbDownloading = thumbDownloading;
    this.avatarHash = avatarHash;
    this.avatarStatus = avatarStatus;
    this.avatarDownloading = avatarDownloading;
    this.initShim = null;
  }

  private final String id;
  private final String description;
  private final String category;
  private final String[] tags;
  private final String userId;
  private final String userName;
  private final Double score;
  private final Integer likes;
  private final boolean liked;
  private final Integer pins;
  private final boolean pinned;
  private final boolean approved;
  private final Date createdAt;
  private final Integer width;
  private final Integer height;
  private final String fileHash;
  private final DownloadStatus downloadStatus;
  private final float downloadProgress;
  private final boolean downloading;
  private final DownloadStatus thumbStatus;
  private final boolean thumbDownloading;
  private final String avatarHash;
  private final DownloadStatus avatarStatus;
  private final boolean avatarDownloading;

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String getId() {
    // The field is read once into a local variable so the null check and the use refer to the same
    // value, even if another thread clears it in between.
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getId()
        : this.id;
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @JsonProperty("description")
  @Override
  public String getDescription() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getDescription()
        : this.description;
  }

  /**
   * @return The value of the {@code category} attribute
   */
  @JsonProperty("category")
  @Override
  public String getCategory() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategory()
        : this.category;
  }

  /**
   * @return The value of the {@code tags} attribute
   */
  @JsonProperty("tags")
  @Override
  public String[] getTags() {
    // A fresh clone is returned on both paths. Callers can modify the result without affecting
    // this instance or the shim's stored array.
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getTags().clone()
        : this.tags.clone();
  }

  /**
   * @return The value of the {@code userId} attribute
   */
  @JsonProperty("userId")
  @Override
  public String getUserId() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getUserId()
        : this.userId;
  }

  /**
   * @return The value of the {@code userName} attribute
   */
  @JsonProperty("userName")
  @Override
  public String getUserName() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getUserName()
        : this.userName;
  }

  /**
   * @return The value of the {@code score} attribute
   */
  @JsonProperty("score")
  @Override
  public Double getScore() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getScore()
        : this.score;
  }

  /**
   * @return The value of the {@code likes} attribute
   */
  @JsonProperty("likes")
  @Override
  public Integer getLikes() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikes()
        : this.likes;
  }

  /**
   * @return The value of the {@code liked} attribute
   */
  @JsonProperty("liked")
  @Override
  public boolean getLiked() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getLiked()
        : this.liked;
  }

  /**
   * @return The value of the {@code pins} attribute
   */
  @JsonProperty("pins")
  @Override
  public Integer getPins() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getPins()
        : this.pins;
  }

  /**
   * @return The value of the {@code pinned} attribute
   */
  @JsonProperty("pinned")
  @Override
  public boolean getPinned() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinned()
        : this.pinned;
  }

  /**
   * @return The value of the {@code approved} attribute
   */
  @JsonProperty("approved")
  @Override
  public boolean getApproved() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getApproved()
        : this.approved;
  }

  /**
   * @return The value of the {@code createdAt} attribute
   */
  @JsonProperty("createdAt")
  @Override
  public Date getCreatedAt() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getCreatedAt()
        : this.createdAt;
  }

  /**
   * @return The value of the {@code width} attribute
   */
  @JsonProperty("width")
  @Override
  public Integer getWidth() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getWidth()
        : this.width;
  }

  /**
   * @return The value of the {@code height} attribute
   */
  @JsonProperty("height")
  @Override
  public Integer getHeight() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getHeight()
        : this.height;
  }

  /**
   * @return The value of the {@code fileHash} attribute
   */
  @JsonProperty("fileHash")
  @Override
  public String getFileHash() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getFileHash()
        : this.fileHash;
  }

  /**
   * @return The value of the {@code downloadStatus} attribute
   */
  @JsonProperty("downloadStatus")
  @Override
  public DownloadStatus getDownloadStatus() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getDownloadStatus()
        : this.downloadStatus;
  }

  /**
   * @return The value of the {@code downloadProgress} attribute
   */
  @JsonIgnore
  @JsonProperty("downloadProgress")
  @Override
  public float getDownloadProgress() {
    // JsonIgnore sits alongside JsonProperty here. Jackson lets JsonIgnore decide, so
    // downloadProgress is left out of serialized output.
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getDownloadProgress()
        : this.downloadProgress;
  }

  /**
   * @return The value of the {@code downloading} attribute
   */
  @JsonIgnore
  @JsonProperty("downloading")
  @Override
  public boolean getDownloading() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getDownloading()
        : this.downloading;
  }

  /**
   * @return The value of the {@code thumbStatus} attribute
   */
  @JsonProperty("thumbStatus")
  @Override
  public DownloadStatus getThumbStatus() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getThumbStatus()
        : this.thumbStatus;
  }

  /**
   * @return The value of the {@code thumbDownloading} attribute
   */
  @JsonIgnore
  @JsonProperty("thumbDownloading")
  @Override
  public boolean getThumbDownloading() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getThumbDownloading()
        : this.thumbDownloading;
  }

  /**
   * @return The value of the {@code avatarHash} attribute
   */
  @JsonProperty("avatarHash")
  @Override
  public String getAvatarHash() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getAvatarHash()
        : this.avatarHash;
  }

  /**
   * @return The value of the {@code avatarStatus} attribute
   */
  @JsonProperty("avatarStatus")
  @Override
  public DownloadStatus getAvatarStatus() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getAvatarStatus()
        : this.avatarStatus;
  }

  /**
   * @return The value of the {@code avatarDownloading} attribute
   */
  @JsonIgnore
  @JsonProperty("avatarDownloading")
  @Override
  public boolean getAvatarDownloading() {
    ImmutablePost.InitShim shim = this.initShim;
    return shim != null
        ? shim.getAvatarDownloading()
        : this.avatarDownloading;
  }

  /**
   * Copy the current immutable object by setting a <i>id</i> for this object.
   * A value of {@code id} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code id} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withId(String value) {
    // The null check comes first, so passing null always throws, even though the comparison below
    // could otherwise tolerate it.
    String newValue = Preconditions.checkNotNull(value, "id");
    // Returning this when the value is equal avoids an allocation. Callers must not rely on
    // getting a new instance back.
    if (this.id.equals(newValue)) return this;
    return new ImmutablePost(
        newValue,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>description</i> for this object.
   * A value of {@code description} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code description} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withDescription(String value) {
    String newValue = Preconditions.checkNotNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        newValue,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>category</i> for this object.
   * A value of {@code category} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code category} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withCategory(String value) {
    String newValue = Preconditions.checkNotNull(value, "category");
    if (this.category.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        newValue,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Post#getTags() tags}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withTags(String... elements) {
    // Tags have no equality shortcut. A new instance is created even when the elements match. The
    // varargs array is cloned so that later changes by the caller do not leak in.
    String[] newValue = elements.clone();
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        newValue,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>userId</i> for this object.
   * A value of {@code userId} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code userId} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withUserId(String value) {
    String newValue = Preconditions.checkNotNull(value, "userId");
    if (this.userId.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        newValue,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>userName</i> for this object.
   * A value of {@code userName} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code userName} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withUserName(String value) {
    String newValue = Preconditions.checkNotNull(value, "userName");
    if (this.userName.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        newValue,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>score</i> for this object.
   * A value of {@code score} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code score} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withScore(Double value) {
    Double newValue = Preconditions.checkNotNull(value, "score");
    // Double.equals compares bits. Example: 0.0 and -0.0 count as different and produce a copy,
    // while NaN equals NaN and returns this.
    if (this.score.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        newValue,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>likes</i> for this object.
   * A value of {@code likes} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code likes} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withLikes(Integer value) {
    Integer newValue = Preconditions.checkNotNull(value, "likes");
    if (this.likes.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        newValue,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>liked</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code liked} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withLiked(boolean value) {
    if (this.liked == value) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        value,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>pins</i> for this object.
   * A value of {@code pins} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code pins} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withPins(Integer value) {
    Integer newValue = Preconditions.checkNotNull(value, "pins");
    if (this.pins.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        newValue,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>pinned</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code pinned} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withPinned(boolean value) {
    if (this.pinned == value) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        value,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>approved</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code approved} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withApproved(boolean value) {
    if (this.approved == value) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        value,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>createdAt</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePost withCreatedAt(Date value) {
    // Identity is compared here, not equals. An equal Date held in a different object still
    // produces a new instance. The null check comes after the comparison, but because createdAt is
    // never null, passing null always throws.
    if (this.createdAt == value) return this;
    Date newValue = Preconditions.checkNotNull(value, "createdAt");
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        newValue,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>width</i> for this object.
   * A value of {@code width} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code width} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withWidth(Integer value) {
    Integer newValue = Preconditions.checkNotNull(value, "width");
    if (this.width.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        newValue,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>height</i> for this object.
   * A value of {@code height} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code height} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withHeight(Integer value) {
    Integer newValue = Preconditions.checkNotNull(value, "height");
    if (this.height.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        newValue,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>fileHash</i> for this object.
   * A value of {@code fileHash} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code fileHash} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withFileHash(String value) {
    String newValue = Preconditions.checkNotNull(value, "fileHash");
    if (this.fileHash.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        newValue,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>downloadStatus</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for downloadStatus
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePost withDownloadStatus(DownloadStatus value) {
    // DownloadStatus is first checked by reference and then by equals. Passing null gets past the
    // first check, since the current value is non-null, and then fails the null check.
    if (this.downloadStatus == value) return this;
    DownloadStatus newValue = Preconditions.checkNotNull(value, "downloadStatus");
    if (this.downloadStatus.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        newValue,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>downloadProgress</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code downloadProgress} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withDownloadProgress(float value) {
    // The floats are compared by their bit patterns rather than with ==. This makes NaN match
    // itself and treats 0.0f and -0.0f as different, consistent with equals and hashCode.
    if (Float.floatToIntBits(this.downloadProgress) == Float.floatToIntBits(value)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        value,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>downloading</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code downloading} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withDownloading(boolean value) {
    if (this.downloading == value) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        value,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>thumbStatus</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for thumbStatus
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePost withThumbStatus(DownloadStatus value) {
    if (this.thumbStatus == value) return this;
    DownloadStatus newValue = Preconditions.checkNotNull(value, "thumbStatus");
    if (this.thumbStatus.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        newValue,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>thumbDownloading</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code thumbDownloading} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withThumbDownloading(boolean value) {
    if (this.thumbDownloading == value) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        value,
        this.avatarHash,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>avatarHash</i> for this object.
   * A value of {@code avatarHash} cannot be null. An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code avatarHash} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withAvatarHash(String value) {
    String newValue = Preconditions.checkNotNull(value, "avatarHash");
    if (this.avatarHash.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        newValue,
        this.avatarStatus,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>avatarStatus</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for avatarStatus
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePost withAvatarStatus(DownloadStatus value) {
    if (this.avatarStatus == value) return this;
    DownloadStatus newValue = Preconditions.checkNotNull(value, "avatarStatus");
    if (this.avatarStatus.equals(newValue)) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        newValue,
        this.avatarDownloading);
  }

  /**
   * Copy the current immutable object by setting a <i>avatarDownloading</i> for this object.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new {@code avatarDownloading} for this object.
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePost withAvatarDownloading(boolean value) {
    if (this.avatarDownloading == value) return this;
    return new ImmutablePost(
        this.id,
        this.description,
        this.category,
        this.tags,
        this.userId,
        this.userName,
        this.score,
        this.likes,
        this.liked,
        this.pins,
        this.pinned,
        this.approved,
        this.createdAt,
        this.width,
        this.height,
        this.fileHash,
        this.downloadStatus,
        this.downloadProgress,
        this.downloading,
        this.thumbStatus,
        this.thumbDownloading,
        this.avatarHash,
        this.avatarStatus,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePost} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePost
        && equalTo((ImmutablePost) another);
  }

  /**
   * Every reference field is dereferenced without a null check. This relies on both constructors
   * only ever holding non-null values. Tags are compared element by element, not by reference.
   */
  private boolean equalTo(ImmutablePost another) {
    return this.id.equals(another.id)
        && this.description.equals(another.description)
        && this.category.equals(another.category)
        && Arrays.equals(this.tags, another.tags)
        && this.userId.equals(another.userId)
        && this.userName.equals(another.userName)
        && this.score.equals(another.score)
        && this.likes.equals(another.likes)
        && this.liked == another.liked
        && this.pins.equals(another.pins)
        && this.pinned == another.pinned
        && this.approved == another.approved
        && this.createdAt.equals(another.createdAt)
        && this.width.equals(another.width)
        && this.height.equals(another.height)
        && this.fileHash.equals(another.fileHash)
        && this.downloadStatus.equals(another.downloadStatus)
        && Float.floatToIntBits(this.downloadProgress) == Float.floatToIntBits(another.downloadProgress)
        && this.downloading == another.downloading
        && this.thumbStatus.equals(another.thumbStatus)
        && this.thumbDownloading == another.thumbDownloading
        && this.avatarHash.equals(another.avatarHash)
        && this.avatarStatus.equals(another.avatarStatus)
        && this.avatarDownloading == another.avatarDownloading;
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code description}, {@code category}, {@code tags}, {@code userId}, {@code userName}, {@code score}, {@code likes}, {@code liked}, {@code pins}, {@code pinned}, {@code approved}, {@code createdAt}, {@code width}, {@code height}, {@code fileHash}, {@code downloadStatus}, {@code downloadProgress}, {@code downloading}, {@code thumbStatus}, {@code thumbDownloading}, {@code avatarHash}, {@code avatarStatus}, {@code avatarDownloading}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This is a djb2-style mix. Each step computes h*33 + part, with int overflow wrapping
    // silently. Example: starting from 5381 with a part hash of 1 gives 5381 + 172192 + 1 =
    // 177574. Reordering these lines changes every hash value.
    int h = 5381;
    h += (h << 5) + this.id.hashCode();
    h += (h << 5) + this.description.hashCode();
    h += (h << 5) + this.category.hashCode();
    // Arrays.hashCode hashes the contents, which matches the Arrays.equals check in equalTo.
    h += (h << 5) + Arrays.hashCode(this.tags);
    h += (h << 5) + this.userId.hashCode();
    h += (h << 5) + this.userName.hashCode();
    h += (h << 5) + this.score.hashCode();
    h += (h << 5) + this.likes.hashCode();
    h += (h << 5) + Booleans.hashCode(this.liked);
    h += (h << 5) + this.pins.hashCode();
    h += (h << 5) + Booleans.hashCode(this.pinned);
    h += (h << 5) + Booleans.hashCode(this.approved);
    h += (h << 5) + this.createdAt.hashCode();
    h += (h << 5) + this.width.hashCode();
    h += (h << 5) + this.height.hashCode();
    h += (h << 5) + this.fileHash.hashCode();
    h += (h << 5) + this.downloadStatus.hashCode();
    h += (h << 5) + Floats.hashCode(this.downloadProgress);
    h += (h << 5) + Booleans.hashCode(this.downloading);
    h += (h << 5) + this.thumbStatus.hashCode();
    h += (h << 5) + Booleans.hashCode(this.thumbDownloading);
    h += (h << 5) + this.avatarHash.hashCode();
    h += (h << 5) + this.avatarStatus.hashCode();
    h += (h << 5) + Booleans.hashCode(this.avatarDownloading);
    return h;
  }

  /**
   * Prints the immutable value {@code Post} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues has no visible effect after construction, because the fields are never null.
    // Tags go through Arrays.toString so the elements are printed rather than the array identity.
    return MoreObjects.toStringHelper("Post")
        .omitNullValues()
        .add("id", id)
        .add("description", description)
        .add("category", category)
        .add("tags", Arrays.toString(tags))
        .add("userId", userId)
        .add("userName", userName)
        .add("score", score)
        .add("likes", likes)
        .add("liked", liked)
        .add("pins", pins)
        .add("pinned", pinned)
        .add("approved", approved)
        .add("createdAt", createdAt)
        .add("width", width)
        .add("height", height)
        .add("fileHash", fileHash)
        .add("downloadStatus", downloadStatus)
        .add("downloadProgress", downloadProgress)
        .add("downloading", downloading)
        .add("thumbStatus", thumbStatus)
        .add("thumbDownloading", thumbDownloading)
        .add("avatarHash", avatarHash)
        .add("avatarStatus", avatarStatus)
        .add("avatarDownloading", avatarDownloading)
        .toString();
  }

  /**
   * Builds an immutable {@code Post} from the values Jackson collected in its delegate.
   * @param json The JSON delegate holding the deserialized values
   * @return An immutable Post instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePost fromJson(Json json) {
    // Jackson fills the Json delegate first, and its values are then copied into a builder. A
    // missing or null property falls back to the Post default inside the constructor.
    ImmutablePost.Builder builder = ImmutablePost.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.category != null) {
      builder.category(json.category);
    }
    if (json.tags != null) {
      builder.tags(json.tags);
    }
    if (json.userId != null) {
      builder.userId(json.userId);
    }
    if (json.userName != null) {
      builder.userName(json.userName);
    }
    if (json.score != null) {
      builder.score(json.score);
    }
    if (json.likes != null) {
      builder.likes(json.likes);
    }
    // For primitives, the IsSet flags tell a missing JSON property apart from an explicit false.
    // Without them, a missing property would override the Post default with false.
    if (json.likedIsSet) {
      builder.liked(json.liked);
    }
    if (json.pins != null) {
      builder.pins(json.pins);
    }
    if (json.pinnedIsSet) {
      builder.pinned(json.pinned);
    }
    if (json.approvedIsSet) {
      builder.approved(json.approved);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    if (json.width != null) {
      builder.width(json.width);
    }
    if (json.height != null) {
      builder.height(json.height);
    }
    if (json.fileHash != null) {
      builder.fileHash(json.fileHash);
    }
    if (json.downloadStatus != null) {
      builder.downloadStatus(json.downloadStatus);
    }
    // The Json setter for this property carries JsonIgnore, so in practice the flag stays false
    // during deserialization and the Post default is used.
    if (json.downloadProgressIsSet) {
      builder.downloadProgress(json.downloadProgress);
    }
    if (json.downloadingIsSet) {
      builder.downloading(json.downloading);
    }
    if (json.thumbStatus != null) {
      builder.thumbStatus(json.thumbStatus);
    }
    if (json.thumbDownloadingIsSet) {
      builder.thumbDownloading(json.thumbDownloading);
    }
    if (json.avatarHash != null) {
      builder.avatarHash(json.avatarHash);
    }
    if (json.avatarStatus != null) {
      builder.avatarStatus(json.avatarStatus);
    }
    if (json.avatarDownloadingIsSet) {
      builder.avatarDownloading(json.avatarDownloading);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Post} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Post instance
   */
  public static ImmutablePost copyOf(Post instance) {
    // An existing ImmutablePost is returned as is, with no copy. This is correct only because its
    // state cannot change.
    if (instance instanceof ImmutablePost) {
      return (ImmutablePost) instance;
    }
    // Any other Post is read through its getters, so a getter that returns null fails in the
    // builder setters with the attribute name in the message.
    return ImmutablePost.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePost ImmutablePost}.
   * <pre>
   * ImmutablePost.builder()
   *    .id(String) // required {@link Post#getId() id}
   *    .description(String) // required {@link Post#getDescription() description}
   *    .category(String) // required {@link Post#getCategory() category}
   *    .tags(String) // required {@link Post#getTags() tags}
   *    .userId(String) // required {@link Post#getUserId() userId}
   *    .userName(String) // required {@link Post#getUserName() userName}
   *    .score(Double) // required {@link Post#getScore() score}
   *    .likes(Integer) // required {@link Post#getLikes() likes}
   *    .liked(boolean) // optional {@link Post#getLiked() liked}
   *    .pins(Integer) // required {@link Post#getPins() pins}
   *    .pinned(boolean) // optional {@link Post#getPinned() pinned}
   *    .approved(boolean) // optional {@link Post#getApproved() approved}
   *    .createdAt(java.util.Date) // required {@link Post#getCreatedAt() createdAt}
   *    .width(Integer) // required {@link Post#getWidth() width}
   *    .height(Integer) // required {@link Post#getHeight() height}
   *    .fileHash(String) // required {@link Post#getFileHash() fileHash}
   *    .downloadStatus(br.com.sellara.funnyshare.models.Post.DownloadStatus) // required {@link Post#getDownloadStatus() downloadStatus}
   *    .downloadProgress(float) // optional {@link Post#getDownloadProgress() downloadProgress}
   *    .downloading(boolean) // optional {@link Post#getDownloading() downloading}
   *    .thumbStatus(br.com.sellara.funnyshare.models.Post.DownloadStatus) // required {@link Post#getThumbStatus() thumbStatus}
   *    .thumbDownloading(boolean) // optional {@link Post#getThumbDownloading() thumbDownloading}
   *    .avatarHash(String) // required {@link Post#getAvatarHash() avatarHash}
   *    .avatarStatus(br.com.sellara.funnyshare.models.Post.DownloadStatus) // required {@link Post#getAvatarStatus() avatarStatus}
   *    .avatarDownloading(boolean) // optional {@link Post#getAvatarDownloading() avatarDownloading}
   *    .build();
   * </pre>
   * @return A new ImmutablePost builder
   */
  public static ImmutablePost.Builder builder() {
    return new ImmutablePost.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePost ImmutablePost}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * There is one bit per primitive attribute, so an explicit false or 0 is remembered as "set".
     * Seven bits are used, and the long leaves room for more. New bits must be distinct powers of
     * two.
     */
    private static final long OPT_BIT_LIKED = 0x1L;
    private static final long OPT_BIT_PINNED = 0x2L;
    private static final long OPT_BIT_APPROVED = 0x4L;
    private static final long OPT_BIT_DOWNLOAD_PROGRESS = 0x8L;
    private static final long OPT_BIT_DOWNLOADING = 0x10L;
    private static final long OPT_BIT_THUMB_DOWNLOADING = 0x20L;
    private static final long OPT_BIT_AVATAR_DOWNLOADING = 0x40L;
    private long optBits;

    private @Nullable String id;
    private @Nullable String description;
    private @Nullable String category;
    private @Nullable String[] tags;
    private @Nullable String userId;
    private @Nullable String userName;
    private @Nullable Double score;
    private @Nullable Integer likes;
    private boolean liked;
    private @Nullable Integer pins;
    private boolean pinned;
    private boolean approved;
    private @Nullable Date createdAt;
    private @Nullable Integer width;
    private @Nullable Integer height;
    private @Nullable String fileHash;
    private @Nullable DownloadStatus downloadStatus;
    private float downloadProgress;
    private boolean downloading;
    private @Nullable DownloadStatus thumbStatus;
    private boolean thumbDownloading;
    private @Nullable String avatarHash;
    private @Nullable DownloadStatus avatarStatus;
    private boolean avatarDownloading;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Post} instance.
     * Attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePost.Builder from(Post instance) {
      // Every getter of the source is called, and each result overwrites any earlier value in this
      // builder, including optional primitives, whose bits become set.
      Preconditions.checkNotNull(instance, "instance");
      id(instance.getId());
      description(instance.getDescription());
      category(instance.getCategory());
      // The source array is cloned by the tags setter, so the builder does not share it with the
      // instance.
      tags(instance.getTags());
      userId(instance.getUserId());
      userName(instance.getUserName());
      score(instance.getScore());
      likes(instance.getLikes());
      liked(instance.getLiked());
      pins(instance.getPins());
      pinned(instance.getPinned());
      approved(instance.getApproved());
      createdAt(instance.getCreatedAt());
      width(instance.getWidth());
      height(instance.getHeight());
      fileHash(instance.getFileHash());
      downloadStatus(instance.getDownloadStatus());
      downloadProgress(instance.getDownloadProgress());
      downloading(instance.getDownloading());
      thumbStatus(instance.getThumbStatus());
      thumbDownloading(instance.getThumbDownloading());
      avatarHash(instance.getAvatarHash());
      avatarStatus(instance.getAvatarStatus());
      avatarDownloading(instance.getAvatarDownloading());
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    public final ImmutablePost.Builder id(String id) {
      this.id = Preconditions.checkNotNull(id, "id");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getDescription() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final ImmutablePost.Builder description(String description) {
      this.description = Preconditions.checkNotNull(description, "description");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getCategory() category} attribute.
     * @param category The value for category 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("category")
    public final ImmutablePost.Builder category(String category) {
      this.category = Preconditions.checkNotNull(category, "category");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getTags() tags} attribute.
     * @param elements The elements for tags
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tags")
    public final ImmutablePost.Builder tags(String... elements) {
      // The array is cloned so the caller cannot change the builder's contents afterwards. A null
      // array throws on the clone call. Null elements are accepted as given.
      this.tags = elements.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getUserId() userId} attribute.
     * @param userId The value for userId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userId")
    public final ImmutablePost.Builder userId(String userId) {
      this.userId = Preconditions.checkNotNull(userId, "userId");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getUserName() userName} attribute.
     * @param userName The value for userName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userName")
    public final ImmutablePost.Builder userName(String userName) {
      this.userName = Preconditions.checkNotNull(userName, "userName");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getScore() score} attribute.
     * @param score The value for score 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("score")
    public final ImmutablePost.Builder score(Double score) {
      this.score = Preconditions.checkNotNull(score, "score");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getLikes() likes} attribute.
     * @param likes The value for likes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("likes")
    public final ImmutablePost.Builder likes(Integer likes) {
      this.likes = Preconditions.checkNotNull(likes, "likes");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getLiked() liked} attribute.
     * @param liked The value for liked 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("liked")
    public final ImmutablePost.Builder liked(boolean liked) {
      this.liked = liked;
      // Sets the bit so the constructor uses this value over the Post default, even when it is
      // false.
      optBits |= OPT_BIT_LIKED;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getPins() pins} attribute.
     * @param pins The value for pins 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pins")
    public final ImmutablePost.Builder pins(Integer pins) {
      this.pins = Preconditions.checkNotNull(pins, "pins");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getPinned() pinned} attribute.
     * @param pinned The value for pinned 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pinned")
    public final ImmutablePost.Builder pinned(boolean pinned) {
      this.pinned = pinned;
      optBits |= OPT_BIT_PINNED;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getApproved() approved} attribute.
     * @param approved The value for approved 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("approved")
    public final ImmutablePost.Builder approved(boolean approved) {
      this.approved = approved;
      optBits |= OPT_BIT_APPROVED;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getCreatedAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
    public final ImmutablePost.Builder createdAt(Date createdAt) {
      this.createdAt = Preconditions.checkNotNull(createdAt, "createdAt");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getWidth() width} attribute.
     * @param width The value for width 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("width")
    public final ImmutablePost.Builder width(Integer width) {
      this.width = Preconditions.checkNotNull(width, "width");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getHeight() height} attribute.
     * @param height The value for height 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("height")
    public final ImmutablePost.Builder height(Integer height) {
      this.height = Preconditions.checkNotNull(height, "height");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getFileHash() fileHash} attribute.
     * @param fileHash The value for fileHash 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fileHash")
    public final ImmutablePost.Builder fileHash(String fileHash) {
      this.fileHash = Preconditions.checkNotNull(fileHash, "fileHash");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getDownloadStatus() downloadStatus} attribute.
     * @param downloadStatus The value for downloadStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("downloadStatus")
    public final ImmutablePost.Builder downloadStatus(DownloadStatus downloadStatus) {
      this.downloadStatus = Preconditions.checkNotNull(downloadStatus, "downloadStatus");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getDownloadProgress() downloadProgress} attribute.
     * @param downloadProgress The value for downloadProgress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonIgnore
    @JsonProperty("downloadProgress")
    public final ImmutablePost.Builder downloadProgress(float downloadProgress) {
      this.downloadProgress = downloadProgress;
      // The bit is what lets an explicit 0.0f be told apart from "not set".
      optBits |= OPT_BIT_DOWNLOAD_PROGRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getDownloading() downloading} attribute.
     * @param downloading The value for downloading 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonIgnore
    @JsonProperty("downloading")
    public final ImmutablePost.Builder downloading(boolean downloading) {
      this.downloading = downloading;
      optBits |= OPT_BIT_DOWNLOADING;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getThumbStatus() thumbStatus} attribute.
     * @param thumbStatus The value for thumbStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("thumbStatus")
    public final ImmutablePost.Builder thumbStatus(DownloadStatus thumbStatus) {
      this.thumbStatus = Preconditions.checkNotNull(thumbStatus, "thumbStatus");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getThumbDownloading() thumbDownloading} attribute.
     * @param thumbDownloading The value for thumbDownloading 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonIgnore
    @JsonProperty("thumbDownloading")
    public final ImmutablePost.Builder thumbDownloading(boolean thumbDownloading) {
      this.thumbDownloading = thumbDownloading;
      optBits |= OPT_BIT_THUMB_DOWNLOADING;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getAvatarHash() avatarHash} attribute.
     * @param avatarHash The value for avatarHash 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("avatarHash")
    public final ImmutablePost.Builder avatarHash(String avatarHash) {
      this.avatarHash = Preconditions.checkNotNull(avatarHash, "avatarHash");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getAvatarStatus() avatarStatus} attribute.
     * @param avatarStatus The value for avatarStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("avatarStatus")
    public final ImmutablePost.Builder avatarStatus(DownloadStatus avatarStatus) {
      this.avatarStatus = Preconditions.checkNotNull(avatarStatus, "avatarStatus");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getAvatarDownloading() avatarDownloading} attribute.
     * @param avatarDownloading The value for avatarDownloading 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonIgnore
    @JsonProperty("avatarDownloading")
    public final ImmutablePost.Builder avatarDownloading(boolean avatarDownloading) {
      this.avatarDownloading = avatarDownloading;
      optBits |= OPT_BIT_AVATAR_DOWNLOADING;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePost ImmutablePost}.
     * @return An immutable instance of Post
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutablePost build() {
      // Does not reset the builder. A later build call reuses the same values, including the same
      // tags array, which the new instance then shares.
      return new ImmutablePost(this);
    }

    /**
     * True once liked(boolean) has been called, whatever value was passed.
     */
    private boolean likedIsSet() {
      return (optBits & OPT_BIT_LIKED) != 0;
    }

    private boolean pinnedIsSet() {
      return (optBits & OPT_BIT_PINNED) != 0;
    }

    private boolean approvedIsSet() {
      return (optBits & OPT_BIT_APPROVED) != 0;
    }

    private boolean downloadProgressIsSet() {
      return (optBits & OPT_BIT_DOWNLOAD_PROGRESS) != 0;
    }

    private boolean downloadingIsSet() {
      return (optBits & OPT_BIT_DOWNLOADING) != 0;
    }

    private boolean thumbDownloadingIsSet() {
      return (optBits & OPT_BIT_THUMB_DOWNLOADING) != 0;
    }

    private boolean avatarDownloadingIsSet() {
      return (optBits & OPT_BIT_AVATAR_DOWNLOADING) != 0;
    }
  }

  /**
   * Jackson delegate that collects deserialized values for {@link ImmutablePost#fromJson(Json)}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends Post {
    /**
     * Reference fields use null for "absent". Primitive fields have IsSet companions because their
     * defaults cannot signal absence.
     */
    @Nullable String id;
    @Nullable String description;
    @Nullable String category;
    @Nullable String[] tags;
    @Nullable String userId;
    @Nullable String userName;
    @Nullable Double score;
    @Nullable Integer likes;
    boolean liked;
    boolean likedIsSet;
    @Nullable Integer pins;
    boolean pinned;
    boolean pinnedIsSet;
    boolean approved;
    boolean approvedIsSet;
    @Nullable Date createdAt;
    @Nullable Integer width;
    @Nullable Integer height;
    @Nullable String fileHash;
    @Nullable DownloadStatus downloadStatus;
    float downloadProgress;
    boolean downloadProgressIsSet;
    boolean downloading;
    boolean downloadingIsSet;
    @Nullable DownloadStatus thumbStatus;
    boolean thumbDownloading;
    boolean thumbDownloadingIsSet;
    @Nullable String avatarHash;
    @Nullable DownloadStatus avatarStatus;
    boolean avatarDownloading;
    boolean avatarDownloadingIsSet;
    /**
     * Setters are annotated one by one because field auto-detection is turned off for this class.
     */
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @JsonProperty("category")
    public void setCategory(String category) {
      this.category = category;
    }
    @JsonProperty("tags")
    public void setTags(String[] tags) {
      this.tags = tags;
    }
    @JsonProperty("userId")
    public void setUserId(String userId) {
      this.userId = userId;
    }
    @JsonProperty("userName")
    public void setUserName(String userName) {
      this.userName = userName;
    }
    @JsonProperty("score")
    public void setScore(Double score) {
      this.score = score;
    }
    @JsonProperty("likes")
    public void setLikes(Integer likes) {
      this.likes = likes;
    }
    @JsonProperty("liked")
    public void setLiked(boolean liked) {
      // The flag lets fromJson forward an explicit false rather than treating it as missing.
      this.liked = liked;
      this.likedIsSet = true;
    }
    @JsonProperty("pins")
    public void setPins(Integer pins) {
      this.pins = pins;
    }
    @JsonProperty("pinned")
    public void setPinned(boolean pinned) {
      this.pinned = pinned;
      this.pinnedIsSet = true;
    }
    @JsonProperty("approved")
    public void setApproved(boolean approved) {
      this.approved = approved;
      this.approvedIsSet = true;
    }
    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
      this.createdAt = createdAt;
    }
    @JsonProperty("width")
    public void setWidth(Integer width) {
      this.width = width;
    }
    @JsonProperty("height")
    public void setHeight(Integer height) {
      this.height = height;
    }
    @JsonProperty("fileHash")
    public void setFileHash(String fileHash) {
      this.fileHash = fileHash;
    }
    @JsonProperty("downloadStatus")
    public void setDownloadStatus(DownloadStatus downloadStatus) {
      this.downloadStatus = downloadStatus;
    }
    @JsonIgnore
    @JsonProperty("downloadProgress")
    public void setDownloadProgress(float downloadProgress) {
      this.downloadProgress = downloadProgress;
      this.downloadProgressIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("downloading")
    public void setDownloading(boolean downloading) {
      this.downloading = downloading;
      this.downloadingIsSet = true;
    }
    @JsonProperty("thumbStatus")
    public void setThumbStatus(DownloadStatus thumbStatus) {
      this.thumbStatus = thumbStatus;
    }
    @JsonIgnore
    @JsonProperty("thumbDownloading")
    public void setThumbDownloading(boolean thumbDownloading) {
      this.thumbDownloading = thumbDownloading;
      this.thumbDownloadingIsSet = true;
    }
    @JsonProperty("avatarHash")
    public void setAvatarHash(String avatarHash) {
      this.avatarHash = avatarHash;
    }
    @JsonProperty("avatarStatus")
    public void setAvatarStatus(DownloadStatus avatarStatus) {
      this.avatarStatus = avatarStatus;
    }
    @JsonIgnore
    @JsonProperty("avatarDownloading")
    public void setAvatarDownloading(boolean avatarDownloading) {
      this.avatarDownloading = avatarDownloading;
      this.avatarDownloadingIsSet = true;
    }
    /**
     * These getters always throw. The delegate exists only to receive values, and fromJson reads
     * its fields directly.
     */
    @Override
    public String getId() { throw new UnsupportedOperationException(); }
    @Override
    public String getDescription() { throw new UnsupportedOperationException(); }
    @Override
    public String getCategory() { throw new UnsupportedOperationException(); }
    @Override
    public String[] getTags() { throw new UnsupportedOperationException(); }
    @Override
    public String getUserId() { throw new UnsupportedOperationException(); }
    @Override
    public String getUserName() { throw new UnsupportedOperationException(); }
    @Override
    public Double getScore() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getLikes() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getLiked() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getPins() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getPinned() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getApproved() { throw new UnsupportedOperationException(); }
    @Override
    public Date getCreatedAt() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getWidth() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getHeight() { throw new UnsupportedOperationException(); }
    @Override
    public String getFileHash() { throw new UnsupportedOperationException(); }
    @Override
    public DownloadStatus getDownloadStatus() { throw new UnsupportedOperationException(); }
    @Override
    public float getDownloadProgress() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getDownloading() { throw new UnsupportedOperationException(); }
    @Override
    public DownloadStatus getThumbStatus() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getThumbDownloading() { throw new UnsupportedOperationException(); }
    @Override
    public String getAvatarHash() { throw new UnsupportedOperationException(); }
    @Override
    public DownloadStatus getAvatarStatus() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getAvatarDownloading() { throw new UnsupportedOperationException(); }
  }
}
