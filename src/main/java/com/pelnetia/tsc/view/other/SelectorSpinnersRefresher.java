/*
 * Runnable that wires the three cascading spinners of one selector row by binding the first,
 * second and third levels in that order.
 */
package com.pelnetia.tsc.view.other;

import android.widget.Spinner;

class SelectorSpinnersRefresher implements Runnable {

        private final Spinner spinnerFirst;
        private final Spinner spinnerSecond;
        private final Spinner spinnerThird;

        final MyGoodsClassSelector selector;

        SelectorSpinnersRefresher(MyGoodsClassSelector selector, Spinner spinnerFirst,
                                  Spinner spinnerSecond, Spinner spinnerThird) {
            super();
            this.selector = selector;
            this.spinnerFirst = spinnerFirst;
            this.spinnerSecond = spinnerSecond;
            this.spinnerThird = spinnerThird;
        }

        @Override
        public void run() {
            // bind spinners
            this.selector.bindFirstSpinner(spinnerFirst, spinnerSecond, spinnerThird);
            this.selector.bindSecondSpinner(spinnerFirst, spinnerSecond, spinnerThird);
            this.selector.bindThirdSpinner(spinnerFirst, spinnerSecond, spinnerThird);
        }
    }
