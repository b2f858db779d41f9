/*
 * Observable source: subscribe registers an Observer whose onChanged receives a ValueHolder.
 */
package util.observe;

public interface Source<T> {

    void subscribe(Source.Observer<T> observer);

    interface Observer<T> {
        void onChanged(ValueHolder<T> value);
    }

}
