/*
 * A stateless callback contract: it dispatches nothing itself and puts no order on the calls, so
 * whoever holds a listener decides when each one fires. Because every method has an empty default,
 * one implementer can serve any subset of events. A new event added with a default body leaves
 * existing implementers compiling.
 */
package app.game;

/**
 * Listener for game and platform events. Every method does nothing by default, so an implementer
 * overrides only the events it handles.
 */
public interface AppListener {
    /**
     * The boolean, string and float arguments some events carry are read by none of the defaults.
     */
    default void setActive(boolean active) { }

    default void onShow() { }

    default void onHide() { }

    default void onMessage(String msg) { }

    default void onUpdate(float nTime) { }

    default void onBack() { }

    default void onFocusChanged(boolean hasFocus) { }

    default void onEvent(String event) { }

    default void onStart() { }

    default void onStop() { }

    default void onCancel() { }

    default void onReset() { }

    default void onLoad() { }

    default void onSave() { }

    default void onVisibilityChanged(boolean isVisible) { }

    default void onShowBanner() { }

    default void onHideBanner() { }

    default void onShowInterstitial() { }

    default void onPurchase(String productId) { }

    default void onPurchaseRestored(String productId) { }

    /**
     * Nothing here limits the range of the float; whatever the caller passes reaches an override
     * unchanged.
     */
    default void onProgress(float progress) { }

    default void onShowMenu() { }

    default void onStartGame() { }

    default void onShowAbout() { }

    default void onShowPrivacyPolicy() { }

    default void onRateApp() { }

    default void onBackPressed() { }

    default void onConsentResult(boolean enabled) { }

    default void onSoundToggled(boolean enabled) { }

    default void onSoundMuted() { }

    default void onSoundRestored() { }

    default void onDialogOpened() { }

    default void onPolicyOpened() { }

    default void onEulaOpened() { }

    default void onDataDeleting() { }

    default void onRefuel(float percent) { }

    default void onCutterUnlocked(String name) { }

    default void onCutterApplied(String name) { }
}
