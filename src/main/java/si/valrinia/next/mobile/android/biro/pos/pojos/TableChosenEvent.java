package si.valrinia.next.mobile.android.biro.pos.pojos;

/**
 * EventBus event: a table was chosen.
 */
public class TableChosenEvent {
}
