/*
 * Adapts one callback to two jobs picked by the integer kind: kind 0 pushes a Resource straight
 * into the held emitter, while any other kind passes a list to the remote market source's emit
 * helper.
 */
package app.market;

import app.result.Resource;

import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource;

import core.Unit;

import java.util.List;

import reactive.ObservableEmitter;

import functions.UnaryCallback;

public final class MarketFetchCallback implements UnaryCallback{
    public final int kind;
    public final ObservableEmitter repository;

    public MarketFetchCallback(int kind,ObservableEmitter observableEmitter){
        this.kind=kind;
        this.repository=observableEmitter;
    }
    @Override
    public final Object invoke(Object obj){
        switch(this.kind){
            case 0:
                Resource resource=(Resource)obj;
                this.repository.emit(resource);
                return Unit.INSTANCE;
            default:
                // Every nonzero kind lands here, and the helper's result is returned as is.
                List list=(List)obj;
                return RemoteMarketDataSource.emitMarketItems(this.repository,list);
        }
    }
}
