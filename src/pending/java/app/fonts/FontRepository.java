package app.fonts;

import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.List;

public interface FontRepository {
        rx.ResultConsumer<List<EmitErrorAction>> loadFonts();
        CompletableCreate save(EmitErrorAction font);
}
