package meltavex.utils.sdk;

/**
 * Whoever takes a channel SDK's responses for an action. The responses reach the game through
 * UnitySDKUtilAction under the action's id.
 */
public interface ISDKResponseListener {
}
