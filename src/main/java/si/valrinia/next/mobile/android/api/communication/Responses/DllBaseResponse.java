package si.valrinia.next.mobile.android.api.communication.Responses;

/**
 * Base of the service's answers. It declares no fields: subclasses name their own, errorMessage
 * among them.
 */
public class DllBaseResponse {
}
