/*
 * Adapts CarWashServiceView.loadData into an RxJava Function. The captured lists and keys are
 * fixed at construction, and only the integer arrives through the stream.
 */
package app.carwash;

import io.reactivex.functions.Function;

import java.util.List;


public final class ServiceRefreshAction implements Function {
    public final CarWashServiceView target;
    public final List firstList;
    public final List secondList;
    public final List thirdList;
    public final String firstKey;
    public final String secondKey;

    public ServiceRefreshAction(CarWashServiceView target, List firstList, List secondList, List thirdList, String firstKey, String secondKey) {
        this.target = target;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        CarWashServiceView target = this.target;
        List firstList = this.firstList;
        List secondList = this.secondList;
        List thirdList = this.thirdList;
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        Integer value;
        // The item must be an Integer, or the cast throws. It is passed to loadData and then
        // returned unchanged so the chain keeps the same value downstream.
        Integer result = value = (Integer) o;
        target.loadData(firstList, secondList, thirdList, firstKey, secondKey, value);
        return result;
    }
}
