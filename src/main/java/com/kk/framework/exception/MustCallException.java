/*
 * Unchecked exception for a method called before a required earlier call; besides the usual
 * constructors, it can build its message from a method name and a class.
 */
package com.kk.framework.exception;

/**
 * 必须被先调用一次的异常
 */
public class MustCallException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public MustCallException()
    {
        super();
    }

    public MustCallException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MustCallException(String funName,String className)
    {
        // For example, ("init", "FrameWorkManager") gives "Must first call init in
        // FrameWorkManager".
        super("Must first call "+funName+" in "+className);
    }
    
    public MustCallException(Throwable cause)
    {
        super(cause);
    }
    
    public MustCallException(String message)
    {
        super(message);
    }
    
    public MustCallException(String funName,Class<?> cla)
    {
        this(funName,cla.getSimpleName());
    }
}
