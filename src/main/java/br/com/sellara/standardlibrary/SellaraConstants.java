/*
 * Holds fixed strings shared across the library: a support email, a social page link, a developer
 * page on the app store, and the package names of related apps. Every field is public, static and
 * final, so callers read them through the class name.
 */
package br.com.sellara.standardlibrary;

public class SellaraConstants {

    public final static String EMAIL = "support@company.example";
    public final static String FACEBOOK_PAGE = "https://www.facebook.com/examplepage";
    public final static String SELLARA_STORE = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_PLACEHOLDER";
    public final static String MESSAGES_WAPP_PACKAGE = "com.sellara.messages";
    public final static String JOKE_WAPP_PACKAGE = "com.sellara.piadascurtasadultostopbr";
    public final static String IMAGE_MESSAGES_WAPP_PACKAGE = "com.sellara.messagescards";
    public final static String LOVE_MESSAGES_WAPP_PACKAGE = "com.sellara.lovemessages";
    public final static String SOUNDS_MEME_WAPP_PACKAGE = "com.sellara.sonswhatsapp";
    public final static String VIDEOS_FUNNY_WAPP_PACKAGE = "com.sellara.whatsappvideosdownload";
    
}
