package unnamed;

import com.tmall.wireless.tangram.dataparser.concrete.Card;

/**
 * Gives the cells of a card that loads its content (the card's "load"), as a JSON array string.
 */
public interface CardDataProvider {
    String provide(Card card);
}
