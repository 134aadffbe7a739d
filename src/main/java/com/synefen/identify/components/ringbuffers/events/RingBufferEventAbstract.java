/*
 * Base type for ring-buffer events, each of which must release its resources in clear().
 */
package com.synefen.identify.components.ringbuffers.events;

public abstract class RingBufferEventAbstract
{
    /**
     * 清理资源
     */
    public abstract void clear();
}
