// Stand-in for the missing native library: the engine's account tasks (check a user name, create
// an account, log in, ask for a token). The accounts live in memory, filled by createAccount;
// every task gets an id at once and its answer arrives later through the app's callbacks, on the
// main looper, unless the task was cancelled first.
package standin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.NativeEventCallbacks;

/** In-memory accounts and the tasks run on them. */
public final class Accounts {
    /** Failure codes of onNamedEvent. */
    public static final int INVALID_NAME = 1;
    public static final int NOT_FOUND = 2;
    public static final int ALREADY_EXISTS = 3;
    public static final int WRONG_CREDENTIALS = 4;

    /** One account. */
    static final class Account {
        final String name;
        final String password;
        final String token = UUID.randomUUID().toString();

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Set<Integer> pending = new HashSet<>();
    private static int nextTask = 1;

    private Accounts() {
    }

    /** Answers onClose when the name is free, else onNamedEvent with why it isn't. */
    public static synchronized int checkUsername(final String name,
            final NativeEventCallbacks callbacks) {
        final int task = newTask();
        final int failure = !isValidName(name) ? INVALID_NAME
                : accounts.containsKey(name) ? ALREADY_EXISTS : 0;
        answer(task, new Runnable() {
            @Override
            public void run() {
                if (failure != 0) {
                    callbacks.onNamedEvent(task, failure, "user name not available");
                } else {
                    callbacks.onClose();
                }
            }
        });
        return task;
    }

    /**
     * Creates the account and answers onReset, or onNamedEvent when the name can't be had or the
     * password is empty.
     */
    public static synchronized int create(final String name, String password,
            final NativeEventCallbacks callbacks) {
        final int task = newTask();
        final int failure = !isValidName(name) ? INVALID_NAME
                : accounts.containsKey(name) ? ALREADY_EXISTS
                : password.isEmpty() ? WRONG_CREDENTIALS : 0;
        if (failure == 0) {
            accounts.put(name, new Account(name, password));
        }
        answer(task, new Runnable() {
            @Override
            public void run() {
                if (failure != 0) {
                    callbacks.onNamedEvent(task, failure, "account not created");
                } else {
                    callbacks.onReset();
                }
            }
        });
        return task;
    }

    /** Logs in: onMessage with the display name, or onNamedEvent when that fails. */
    public static synchronized int login(final String name, String password,
            final NativeEventCallbacks callbacks) {
        final int task = newTask();
        Account account = accounts.get(name);
        final int failure = account == null ? NOT_FOUND
                : !account.password.equals(password) ? WRONG_CREDENTIALS : 0;
        answer(task, new Runnable() {
            @Override
            public void run() {
                if (failure != 0) {
                    callbacks.onNamedEvent(task, failure, "login failed");
                } else {
                    callbacks.onMessage(name);
                }
            }
        });
        return task;
    }

    /** Hands out the account's token through onPair, or onNamedEvent when there's no account. */
    public static synchronized int requestToken(final String accountId, String accountName,
            final NativeEventCallbacks callbacks) {
        final int task = newTask();
        final Account account = accounts.get(accountName);
        answer(task, new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callbacks.onNamedEvent(task, NOT_FOUND, "no such account");
                } else {
                    callbacks.onPair(accountId, account.token);
                }
            }
        });
        return task;
    }

    /** A cancelled task answers nothing. */
    public static synchronized void cancel(int task) {
        pending.remove(task);
    }

    public static synchronized boolean exists(String name) {
        return accounts.containsKey(name);
    }

    private static boolean isValidName(String name) {
        return name != null && !name.trim().isEmpty();
    }

    private static int newTask() {
        int task = nextTask++;
        pending.add(task);
        return task;
    }

    private static void answer(final int task, final Runnable answer) {
        Engine.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Accounts.class) {
                    if (!pending.remove(task)) {
                        return;
                    }
                }
                answer.run();
            }
        });
    }

    static synchronized void reset() {
        accounts.clear();
        pending.clear();
        nextTask = 1;
    }
}
