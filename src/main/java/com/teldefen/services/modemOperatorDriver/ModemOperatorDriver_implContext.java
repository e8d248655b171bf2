/*
 * Runs the modem operator-tracking state machine. The context holds the current state object and
 * an owner of type ModemOperatorDriver_impl. Each public event method records the event's name and
 * passes the call to the current state. The state classes are static shared instances held in
 * ModemMS. They read the owner through the context to check activation, white-listing and the
 * current operator, and to start or stop timers and run actions. A state change runs the old
 * state's Exit, sets the new state and then runs its Entry. Callers must give the context an owner
 * and call enterStartState before sending any event.
 */
package com.teldefen.services.modemOperatorDriver;

import com.teldefen.tools.std.smc.FSMContext;
import com.teldefen.tools.std.smc.State;
import com.teldefen.tools.std.smc.StateUndefinedException;
import com.teldefen.tools.std.smc.TransitionUndefinedException;

import java.util.Set;
import java.util.TreeSet;

/**
 * Holds the per-driver data: the current state (kept by the FSMContext base), the owner and the
 * set of event names. The state objects have no per-context fields, so one set of them serves
 * every context.
 */
public class ModemOperatorDriver_implContext
    
    extends FSMContext
{
//#############################################################################
// CONTEXT class declaration
//#############################################################################

    /**
     * Context class constructor. Initialize the FSM in its start state.
     */
    public ModemOperatorDriver_implContext(ModemOperatorDriver_impl owner)
    {
        // The machine starts in NoModem, but its Entry is not run here; enterStartState does that.
        // Neither constructor checks for a null owner, so with one, the first state action that
        // calls getOwner() fails with a NullPointerException.
        super(ModemMS.NoModem);

        _owner = owner;

        // The TreeSet keeps the eight event names in sorted order. They are the same names the
        // event methods store in _transition and the keys of every state's transition map.
        _transitions = new TreeSet();

        _transitions.add("AttachOperator");
        _transitions.add("AttachingToOperator");
        _transitions.add("Deactivate");
        _transitions.add("InvalidCSQ");
        _transitions.add("NoMoreModem");
        _transitions.add("NoMoreOperator");
        _transitions.add("SearchingOperator");
        _transitions.add("Timeout");

        return;
    }

    /**
      * Reconstruction of the context.
      */
    public ModemOperatorDriver_implContext
        (ModemOperatorDriver_impl owner,
         ModemOperatorDriver_implState initState)
    {
        // Restores a context in a given state without running that state's Entry, so the state's
        // timers and actions are not started again.
        super(initState);

        _owner = owner;

        _transitions = new TreeSet();

        _transitions.add("AttachOperator");
        _transitions.add("AttachingToOperator");
        _transitions.add("Deactivate");
        _transitions.add("InvalidCSQ");
        _transitions.add("NoMoreModem");
        _transitions.add("NoMoreOperator");
        _transitions.add("SearchingOperator");
        _transitions.add("Timeout");

        return;
    }

//-----------------------------------------------------------------------------
// The following methods simply delegate to the current state object.
//-----------------------------------------------------------------------------

    public void enterStartState()
    {
        // With the first constructor the current state is NoModem, whose Entry stops the
        // no-operator timer. Call this once, after the owner is set and before the first event.
        getState().Entry(this);
        return;
    }

    /**
     * Handled in NoModem (ignored), NoOperator, OperatorAttaching and OperatorAuto. In
     * SearchOperator, OperatorWLTracking and OperatorBLTracking it ends in Default and throws
     * TransitionUndefinedException.
     */
    public void AttachOperator(String operator)
    {
        // The event name stays in _transition while the state handles it, so Default can put it in
        // its exception message. It is reset to "" only after a normal return, so after an
        // exception it still holds the event name.
        _transition = "AttachOperator";
        getState().AttachOperator(this,operator);
        _transition = "";
        return;
    }

    /**
     * Handled in NoModem (ignored), NoOperator, SearchOperator and OperatorAttaching. In
     * OperatorWLTracking, OperatorBLTracking and OperatorAuto it throws
     * TransitionUndefinedException.
     */
    public void AttachingToOperator(String operator)
    {
        _transition = "AttachingToOperator";
        getState().AttachingToOperator(this,operator);
        _transition = "";
        return;
    }

    /**
     * Only OperatorWLTracking and OperatorBLTracking act on this event, and both move to
     * OperatorAuto. Every other state inherits ModemMS_Default's empty handler, so the event does
     * nothing there.
     */
    public void Deactivate()
    {
        _transition = "Deactivate";
        getState().Deactivate(this);
        _transition = "";
        return;
    }

    /**
     * Every state handles this event, so it never throws. OperatorWLTracking and
     * OperatorBLTracking move to SearchOperator, and the other five states ignore it.
     */
    public void InvalidCSQ()
    {
        _transition = "InvalidCSQ";
        getState().InvalidCSQ(this);
        _transition = "";
        return;
    }

    /**
     * Every state except NoModem inherits ModemMS_Default's move to NoModem. That runs the state's
     * own Exit and then NoModem's Entry. NoModem itself ignores the event.
     */
    public void NoMoreModem()
    {
        _transition = "NoMoreModem";
        getState().NoMoreModem(this);
        _transition = "";
        return;
    }

    /**
     * NoModem, NoOperator, SearchOperator, OperatorWLTracking and OperatorBLTracking move to
     * NoOperator through ModemMS_Default. In NoOperator this re-enters the state and starts the
     * no-operator timer again. OperatorAttaching ignores the event, and OperatorAuto stays put but
     * stops its operator timer.
     */
    public void NoMoreOperator()
    {
        _transition = "NoMoreOperator";
        getState().NoMoreOperator(this);
        _transition = "";
        return;
    }

    /**
     * Every state except NoModem, which ignores it, moves to SearchOperator through
     * ModemMS_Default. In SearchOperator itself this re-runs Entry and calls doSearchOperator
     * again.
     */
    public void SearchingOperator()
    {
        _transition = "SearchingOperator";
        getState().SearchingOperator(this);
        _transition = "";
        return;
    }

    /**
     * Only NoModem (ignored) and OperatorBLTracking (to SearchOperator) handle this event. In any
     * other state it reaches Default and throws TransitionUndefinedException.
     */
    public void Timeout()
    {
        _transition = "Timeout";
        getState().Timeout(this);
        _transition = "";
        return;
    }

    public ModemOperatorDriver_implState getState()
        throws StateUndefinedException
    {
        // Throws a named StateUndefinedException when no state is set, so the caller does not get
        // a NullPointerException from the cast below.
        if (_state == null)
        {
            throw(new StateUndefinedException());
        }

        return ((ModemOperatorDriver_implState) _state);
    }

    /**
     * Protected, so the state objects can reach the owner's queries, timers and actions.
     */
    protected ModemOperatorDriver_impl getOwner()
    {
        return (_owner);
    }

    /**
     * _owner is transient, so serialization leaves it out and it is null after deserialization
     * until it is set here. A null owner is rejected.
     */
    public void setOwner(ModemOperatorDriver_impl owner)
    {
        if (owner == null)
        {
            throw (new NullPointerException
                ("null owner"));
        }

        _owner = owner;
        return;
    }

    /**
     * Returns the static array itself, shared by all contexts. Each index matches a state's id,
     * from 0 for NoModem to 6 for OperatorAuto. The Default instance (id -1) is not in the array.
     */
    public ModemOperatorDriver_implState[] getStates()
    {
        return (_States);
    }

    /**
     * Returns the set itself, not a copy, so a change made by the caller changes this context's
     * set.
     */
    public Set getTransitions()
    {
        return(_transitions);
    }

//#############################################################################
// CONTEXT class attributes
//#############################################################################
    private transient ModemOperatorDriver_impl _owner;
    /**
     * Filled identically by both constructors with all eight event names.
     */
    final Set _transitions;


//#############################################################################
// STATE class declaration
//#############################################################################

    public static abstract class ModemOperatorDriver_implState
        extends State
    {
        /**
         * Maps each event name to how this state treats it. TRANSITION_DEFINED_LOCALLY means the
         * state handles it itself, and TRANSITION_DEFINED_DEFAULT means it uses ModemMS_Default's
         * handler. TRANSITION_UNDEFINED means the event falls through to Default and throws.
         */
        public abstract java.util.Map getTransitions();

        protected ModemOperatorDriver_implState
            (String name,
             int id)
        {
            super(name, id);
            return;
        }

        /**
         * Entry and Exit do nothing here. The state subclasses override them to start and stop the
         * owner's timers.
         */
        protected void Entry(ModemOperatorDriver_implContext context)
        {
             return;
        }

        protected void Exit(ModemOperatorDriver_implContext context)
        {
             return;
        }

        /**
         * Each event handler in this base class calls Default. So an event that neither the state
         * nor ModemMS_Default overrides ends in an exception.
         */
        protected void AttachOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
             Default(context);
             return;
        }

        protected void AttachingToOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
             Default(context);
             return;
        }

        protected void Deactivate
            (ModemOperatorDriver_implContext context)
        {
             Default(context);
             return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
             Default(context);
             return;
        }

        protected void NoMoreModem
            (ModemOperatorDriver_implContext context)
        {
             Default(context);
             return;
        }

        protected void NoMoreOperator
            (ModemOperatorDriver_implContext context)
        {
             Default(context);
             return;
        }

        protected void SearchingOperator
            (ModemOperatorDriver_implContext context)
        {
             Default(context);
             return;
        }

        protected void Timeout
            (ModemOperatorDriver_implContext context)
        {
             Default(context);
             return;
        }

        /**
         * For example, a Timeout in OperatorAuto gives "State: ModemMS.OperatorAuto, Transition:
         * Timeout". The transition part is the name the context's event method stored before
         * dispatching.
         */
        protected void Default(ModemOperatorDriver_implContext context)
        {
            throw (new TransitionUndefinedException
                ("State: " + context.getState().getName() +
                 ", Transition: " + context.getTransition()));
        }

    }

    /**
     * Holds one shared instance of each state. The ints are the ids given to State: 0 to 6 for the
     * seven states and -1 for Default.
     */
    abstract static class ModemMS
    {
        public static final ModemMS_NoModem NoModem =
            new ModemMS_NoModem
            ("ModemMS.NoModem", 0);
        public static final ModemMS_NoOperator NoOperator =
            new ModemMS_NoOperator
            ("ModemMS.NoOperator", 1);
        public static final ModemMS_SearchOperator SearchOperator =
            new ModemMS_SearchOperator
            ("ModemMS.SearchOperator", 2);
        public static final ModemMS_OperatorAttaching OperatorAttaching =
            new ModemMS_OperatorAttaching
            ("ModemMS.OperatorAttaching", 3);
        public static final ModemMS_OperatorWLTracking OperatorWLTracking =
            new ModemMS_OperatorWLTracking
            ("ModemMS.OperatorWLTracking", 4);
        public static final ModemMS_OperatorBLTracking OperatorBLTracking =
            new ModemMS_OperatorBLTracking
            ("ModemMS.OperatorBLTracking", 5);
        public static final ModemMS_OperatorAuto OperatorAuto =
            new ModemMS_OperatorAuto
            ("ModemMS.OperatorAuto", 6);
        private static final ModemMS_Default Default =
            new ModemMS_Default
            ("ModemMS.Default", -1);
    }

    /**
     * Parent of all seven states. It moves to NoModem, NoOperator or SearchOperator on
     * NoMoreModem, NoMoreOperator or SearchingOperator, and treats Deactivate as a no-op.
     * Subclasses override these where they behave differently.
     */
    protected static class ModemMS_Default
        extends ModemOperatorDriver_implState
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        protected ModemMS_Default(String name, int id)
        {
            super(name, id);
            return;
        }

        protected void SearchingOperator
            (ModemOperatorDriver_implContext context)
        {
        // Exit runs while the old state is still current, then setState replaces it, then Entry
        // runs on the new state. The same three steps re-enter the current state when it is
        // already SearchOperator.
        context.getState().Exit(context);
        context.setState(ModemMS.SearchOperator);
        context.getState().Entry(context);
            return;
        }

        protected void NoMoreOperator
            (ModemOperatorDriver_implContext context)
        {
        context.getState().Exit(context);
        context.setState(ModemMS.NoOperator);
        context.getState().Entry(context);
            return;
        }

        protected void NoMoreModem
            (ModemOperatorDriver_implContext context)
        {
        context.getState().Exit(context);
        context.setState(ModemMS.NoModem);
        context.getState().Entry(context);
            return;
        }

        protected void Deactivate
            (ModemOperatorDriver_implContext context)
        {
            return;
        }

        /**
         * Static, so each state class has one map shared by all contexts. Each subclass declares
         * its own _transitions, which hides this one, and its getTransitions returns that subclass
         * map.
         */
        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("AttachingToOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("InvalidCSQ", State.TRANSITION_UNDEFINED);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_UNDEFINED);
        };
    }

    /**
     * Waits for a modem. Only the inherited NoMoreOperator leaves this state, moving to
     * NoOperator; every other event is ignored.
     */
    private static final class ModemMS_NoModem
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_NoModem(String name, int id)
        {
            super(name, id);
            return;
        }

        /**
         * Stops the timer that NoOperator's Entry starts. NoOperator has no Exit, and NoMoreModem
         * can take the machine from there to here.
         */
        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
            ctxt.stopNoOperatorTimer();
            return;
        }

        protected void Exit(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        // With these handlers doRestoreOperator runs only when NoMoreOperator moves the machine to
        // NoOperator.
        ctxt.doRestoreOperator();
            return;
        }

        protected void AttachOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            return;
        }

        protected void AttachingToOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
            return;
        }

        protected void NoMoreModem
            (ModemOperatorDriver_implContext context)
        {
            return;
        }

        protected void SearchingOperator
            (ModemOperatorDriver_implContext context)
        {
            return;
        }

        protected void Timeout
            (ModemOperatorDriver_implContext context)
        {
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("AttachingToOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("Timeout", State.TRANSITION_DEFINED_LOCALLY);
        };
    }

    private static final class ModemMS_NoOperator
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_NoOperator(String name, int id)
        {
            super(name, id);
            return;
        }

        /**
         * Starts the no-operator timer. This state has no Exit, so the timer is stopped elsewhere:
         * by the AttachOperator branches below, by OperatorAttaching's Entry or by NoModem's
         * Entry. It is not stopped on the way to SearchOperator.
         */
        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.startNoOperatorTimer();
            return;
        }

        protected void AttachOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // An activated owner with a white-listed operator goes to OperatorWLTracking.
            // Activated with any other operator goes to OperatorBLTracking. A non-activated owner
            // goes to OperatorAuto whatever the list holds. Each branch stops the no-operator
            // timer as its transition action.
            if(ctxt.isActivated() && ctxt.isWhiteListed(operator))
            {
                context.getState().Exit(context);
                // Order: Exit, clear the state, run the action, then set the target in finally.
                // The target state is set and entered even if the action throws.
                context.clearState();
                try
                {
                
            ctxt.stopNoOperatorTimer();
            
                }
                finally
                {
                context.setState(ModemMS.OperatorWLTracking);
                context.getState().Entry(context);
                }
            }
            else if(
                ctxt.isActivated() && ctxt.isWhiteListed(operator)==false)
            {
                context.getState().Exit(context);
                context.clearState();
                try
                {
                
            ctxt.stopNoOperatorTimer();
            
                }
                finally
                {
                context.setState(ModemMS.OperatorBLTracking);
                context.getState().Entry(context);
                }
            }
            else if(
                ctxt.isActivated()==false)
            {
                context.getState().Exit(context);
                context.clearState();
                try
                {
                
            ctxt.stopNoOperatorTimer();
            
                }
                finally
                {
                context.setState(ModemMS.OperatorAuto);
                context.getState().Entry(context);
                }
            }
            else
            {
                super.AttachOperator(context, operator);
            }
            return;
        }

        protected void AttachingToOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // Only a different operator starts an attach. If operator is already the current one,
            // the call goes to super, which ModemMS_Default does not override, and ends in a
            // TransitionUndefinedException.
            if(!ctxt.isCurrentOperator(operator))
            {
                context.getState().Exit(context);
                context.setState(ModemMS.OperatorAttaching);
                context.getState().Entry(context);
            }
            else
            {
                super.AttachingToOperator(context, operator);
            }
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
            // InvalidCSQ is ignored while no operator is attached.
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("AttachingToOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_UNDEFINED);
        };
    }

    /**
     * Entry starts the search through doSearchOperator. The state then waits for
     * AttachingToOperator to say which operator the modem is joining.
     */
    private static final class ModemMS_SearchOperator
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_SearchOperator(String name, int id)
        {
            super(name, id);
            return;
        }

        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.doSearchOperator();
            return;
        }

        protected void AttachingToOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // A different operator goes to OperatorAttaching. For the current operator with an
            // activated owner, the machine skips the attach: doSkipOperatorAttaching runs and the
            // target is OperatorWLTracking or OperatorBLTracking, chosen by the white list. The
            // current operator with a non-activated owner falls to super and throws.
            if(!ctxt.isCurrentOperator(operator))
            {
                context.getState().Exit(context);
                context.setState(ModemMS.OperatorAttaching);
                context.getState().Entry(context);
            }
            else if(
                ctxt.isCurrentOperator(operator) &&
                ctxt.isActivated() &&
                ctxt.isWhiteListed(operator))
            {
                context.getState().Exit(context);
                context.clearState();
                try
                {
                
            ctxt.doSkipOperatorAttaching();
            
                }
                finally
                {
                context.setState(ModemMS.OperatorWLTracking);
                context.getState().Entry(context);
                }
            }
            else if(
                ctxt.isCurrentOperator(operator) &&
                ctxt.isActivated() &&
                ctxt.isWhiteListed(operator)==false)
            {
                context.getState().Exit(context);
                context.clearState();
                try
                {
                
            ctxt.doSkipOperatorAttaching();
            
                }
                finally
                {
                context.setState(ModemMS.OperatorBLTracking);
                context.getState().Entry(context);
                }
            }
            else
            {
                super.AttachingToOperator(context, operator);
            }
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("AttachingToOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_UNDEFINED);
        };
    }

    /**
     * Attaches to an operator under a timer. It leaves only when AttachOperator reports the result
     * or a common event from ModemMS_Default arrives.
     */
    private static final class ModemMS_OperatorAttaching
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_OperatorAttaching(String name, int id)
        {
            super(name, id);
            return;
        }

        /**
         * The no-operator timer is stopped here because the machine can arrive from NoOperator
         * while that timer still runs. The attaching timer starts before doAttachOperator is
         * called.
         */
        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.stopNoOperatorTimer();
            
            ctxt.startOperatorAttachingTimer();
            ctxt.doAttachOperator();
            return;
        }

        protected void Exit(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        // Runs on every way out, including the re-entry that AttachingToOperator performs, so only
        // one attaching timer runs at a time.
        ctxt.stopOperatorAttachingTimer();
            return;
        }

        protected void AttachOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // Same three-way choice as in NoOperator, but with no transition action. This state's
            // Exit already stops the attaching timer, and its Entry already stopped the
            // no-operator timer.
            if(ctxt.isActivated() && ctxt.isWhiteListed(operator))
            {
                context.getState().Exit(context);
                context.setState(ModemMS.OperatorWLTracking);
                context.getState().Entry(context);
            }
            else if(
                ctxt.isActivated() && ctxt.isWhiteListed(operator)==false)
            {
                context.getState().Exit(context);
                context.setState(ModemMS.OperatorBLTracking);
                context.getState().Entry(context);
            }
            else if(
                ctxt.isActivated()==false)
            {
                context.getState().Exit(context);
                context.setState(ModemMS.OperatorAuto);
                context.getState().Entry(context);
            }
            else
            {
                super.AttachOperator(context, operator);
            }
            return;
        }

        protected void AttachingToOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
            // Wait, then re-enter the attaching state
            context.getState().Exit(context);
            // Exit stops the attaching timer, and doWait runs with no state set. Entry then
            // restarts the timer and calls doAttachOperator again. The finally block re-enters the
            // state even if doWait throws.
            context.clearState();
            try
            {
            
        ctxt.doWait();
        
            }
            finally
            {
            context.setState(ModemMS.OperatorAttaching);
            context.getState().Entry(context);
            }
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
        // Ignore
            return;
        }

        /**
         * Without this override ModemMS_Default would move to NoOperator and Exit would end the
         * attach.
         */
        protected void NoMoreOperator
            (ModemOperatorDriver_implContext context)
        {
        // Ignore
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("AttachingToOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_UNDEFINED);
        };
    }

    /**
     * Tracks a white-listed operator. Entry starts the operator timer and saves the operator, and
     * Exit stops the timer. Timeout is not handled in this state and throws.
     */
    private static final class ModemMS_OperatorWLTracking
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_OperatorWLTracking(String name, int id)
        {
            super(name, id);
            return;
        }

        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.startOperatorTimer();
            
            ctxt.doSaveOperator();
            return;
        }

        protected void Exit(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.stopOperatorTimer();
            return;
        }

        protected void Deactivate
            (ModemOperatorDriver_implContext context)
        {
        // Unlike ModemMS_Default's no-op, Deactivate leaves for OperatorAuto. Exit stops the
        // operator timer, and OperatorAuto's Entry starts it again and saves the operator.
        context.getState().Exit(context);
        context.setState(ModemMS.OperatorAuto);
        context.getState().Entry(context);
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
        // A bad signal quality reading drops tracking and restarts the operator search.
        context.getState().Exit(context);
        context.setState(ModemMS.SearchOperator);
        context.getState().Entry(context);
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("AttachingToOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_UNDEFINED);
        };
    }

    /**
     * Tracks an operator that is not white-listed. It runs the BL operator timer alongside the
     * operator timer, and a Timeout event sends the machine back to SearchOperator.
     */
    private static final class ModemMS_OperatorBLTracking
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_OperatorBLTracking(String name, int id)
        {
            super(name, id);
            return;
        }

        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.startOperatorTimer();
        // Both timers start before doSaveOperator. Exit stops them in reverse order.
        ctxt.startBlOperatorTimer();
            
            ctxt.doSaveOperator();
            return;
        }

        protected void Exit(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.stopBlOperatorTimer();
            ctxt.stopOperatorTimer();
            return;
        }

        protected void Deactivate
            (ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // Unlike OperatorWLTracking, Deactivate here runs doConfigPPP between Exit and
            // OperatorAuto's Entry. The state is cleared during the call and set again in finally.
            context.getState().Exit(context);
            context.clearState();
            try
            {
            
        ctxt.doConfigPPP();
        
            }
            finally
            {
            context.setState(ModemMS.OperatorAuto);
            context.getState().Entry(context);
            }
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
        context.getState().Exit(context);
        context.setState(ModemMS.SearchOperator);
        context.getState().Entry(context);
            return;
        }

        protected void Timeout
            (ModemOperatorDriver_implContext context)
        {
        // Exit stops both timers before SearchOperator's Entry calls doSearchOperator.
        context.getState().Exit(context);
        context.setState(ModemMS.SearchOperator);
        context.getState().Entry(context);
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("AttachingToOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_DEFINED_LOCALLY);
        };
    }

    /**
     * Tracks the operator without the white list. The machine enters this state when
     * AttachOperator arrives with a non-activated owner, or on Deactivate from either tracking
     * state.
     */
    private static final class ModemMS_OperatorAuto
        extends ModemMS_Default
    {
        public java.util.Map getTransitions()
        {
            return (_transitions);
        }

        private ModemMS_OperatorAuto(String name, int id)
        {
            super(name, id);
            return;
        }

        protected void Entry(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            ctxt.startOperatorTimer();
            
            ctxt.doSaveOperator();
            return;
        }

        protected void Exit(ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        ctxt.stopOperatorTimer();
            return;
        }

        protected void AttachOperator
            (ModemOperatorDriver_implContext context,
             String operator)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // Internal transition: the current state is kept in endState, cleared, and put back in
            // finally, with no Exit or Entry. So a non-activated AttachOperator restarts the
            // operator timer without stopping it first and saves the operator again. With an
            // activated owner the call goes to super, which ModemMS_Default does not override, and
            // throws.
            if(ctxt.isActivated()==false)
            {
                ModemOperatorDriver_implState endState = (ModemOperatorDriver_implState) context.getState();
                context.clearState();
                try
                {
                
            ctxt.startOperatorTimer();
            
            ctxt.doSaveOperator();
            
                }
                finally
                {
                context.setState(endState);
                }
            }
            else
            {
                super.AttachOperator(context, operator);
            }
            return;
        }

        protected void InvalidCSQ
            (ModemOperatorDriver_implContext context)
        {
        // Ignore
            return;
        }

        protected void NoMoreOperator
            (ModemOperatorDriver_implContext context)
        {
            ModemOperatorDriver_impl ctxt = context.getOwner();
        
            // Stays in OperatorAuto without running Exit or Entry. The only effect is that the
            // operator timer is stopped, and the state is restored in finally even if stopping it
            // throws.
            ModemOperatorDriver_implState endState = (ModemOperatorDriver_implState) context.getState();
            context.clearState();
            try
            {
            
        ctxt.stopOperatorTimer();
        
            }
            finally
            {
            context.setState(endState);
            }
            return;
        }

        private static java.util.Map _transitions;

        static
        {
            _transitions = new java.util.HashMap();

            _transitions.put("AttachOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("AttachingToOperator", State.TRANSITION_UNDEFINED);
            _transitions.put("Deactivate", State.TRANSITION_DEFINED_DEFAULT);
            // InvalidCSQ is handled (ignored) here, unlike in the tracking states, where it starts
            // a new search.
            _transitions.put("InvalidCSQ", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("NoMoreModem", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("NoMoreOperator", State.TRANSITION_DEFINED_LOCALLY);
            _transitions.put("SearchingOperator", State.TRANSITION_DEFINED_DEFAULT);
            _transitions.put("Timeout", State.TRANSITION_UNDEFINED);
        };
    }

//-----------------------------------------------------------------------------

    private static transient ModemOperatorDriver_implState[] _States =
    {
        ModemMS.NoModem,
        ModemMS.NoOperator,
        ModemMS.SearchOperator,
        ModemMS.OperatorAttaching,
        ModemMS.OperatorWLTracking,
        ModemMS.OperatorBLTracking,
        ModemMS.OperatorAuto
    };
}
