/*
 * Posts several requests at once on separate threads and waits for them within a shared 20-second
 * budget. The bodies are then merged with HttpUtils.mergeJsonResponses in the order of the
 * entries.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.gameservice.utils.HttpUtils;

public class ParallelFetcher {

    private final int count;
    private String signature;
    private RequestEntry[] entries;

    public ParallelFetcher(RequestEntry[] entries) {
        // These checks fire only when assertions are enabled; callers are expected to pass at
        // least two entries.
        assert entries != null;
        assert entries.length > 1;
        this.count = entries.length;
        this.entries = entries.clone();
        computeSignature(entries);
    }

    private void computeSignature(final RequestEntry[] entries) {
        String[] urls = new String[count];
        for (int i = 0; i < count; i++) {
            urls[i] = entries[i].key;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : urls) {
            sb.append(s);
        }
        // The signature is the hash of all entry keys concatenated in order.
        signature = String.valueOf(sb.toString().hashCode());
    }

    public String fetchAll() {
        String[] responses = new String[count];
        Thread[] threads = new Thread[count];

        for (int i = 0; i < count; i++) {
            final int index = i;
            threads[i] = new Thread(new Runnable() {

                @Override
                public void run() {
                    responses[index] = HttpUtils.postRequest(entries[index].key, entries[index].params);
                }
            });
            threads[i].start();
        }

        // A thread still running when the budget runs out leaves its slot unset, so that response
        // can be null when merged.
        joinThreads(threads);

        String result = HttpUtils.mergeJsonResponses(responses);

        return result;
    }

    private void joinThreads(Thread[] threads) {
        try {
            long total = 0;
            long limit = 20000;
            for (Thread t : threads) {
                long start = System.currentTimeMillis();
                // The budget is shared across joins: if the first join takes 15000 ms, the next
                // waits at most 5000. An interrupt silently ends all waiting.
                int remaining = Math.max((int) (limit - total), 0);
                // join(0) would wait forever once the time budget is used up
                if (remaining == 0) {
                    break;
                }
                t.join(remaining);
                total += System.currentTimeMillis() - start;
            }
        } catch (InterruptedException ignore) {}
    }
}
