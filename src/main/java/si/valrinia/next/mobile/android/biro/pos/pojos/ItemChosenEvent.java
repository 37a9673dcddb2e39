package si.valrinia.next.mobile.android.biro.pos.pojos;

/**
 * EventBus event: an item was chosen.
 */
public class ItemChosenEvent {
}
