/*
 * Sends one kind of update for a fantasy slot and then post-processes the returned Slot. Each
 * constructor fills a different subset of fields, leaving the rest at 0 or null, and createCall
 * infers the kind of update from which fields are set. After the base execute2 returns, the game's
 * sport inside the Slot is swapped for the matching row from the local Sport table. call delegates
 * to execute2, so that swap also runs when the task is invoked through call.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.SportDao;
import com.torrario.dto.FantasyTeam;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.request.FreeStatusRequest;
import com.torrario.dto.request.GameRequest;
import com.torrario.dto.request.RandomTeamRequest;
import com.torrario.dto.request.SlotCreateRequest;
import com.torrario.dto.request.SlotTypeRequest;
import com.torrario.dto.request.TeamRequest;
import com.torrario.dto.request.TeamStatusRequest;

import retrofit2.Call;

public class UpdateSlotRequest extends ApiTask<Slot> {

    private int slotId;
    /**
     * mode selects the endpoint in createCall: 0 for game, 1 for team status, 2 for free status, 3
     * for slot type and 4 for random team. value is the argument for modes 0 to 3.
     */
    private int mode;
    private int value;
    private int slotCount;
    private float slotRate;
    private FantasyTeam fantasyTeam;

    /**
     * This constructor leaves value at 0, so mode 0 here sends GameRequest(0). Mode 4 needs no
     * value because it always sends RandomTeamRequest(true).
     */
    public UpdateSlotRequest(Context context, int slotId, int mode) {
        super(context);
        this.slotId = slotId;
        this.mode = mode;
    }

    /**
     * This is the creation request, but a slotCount of 0 or less is not treated as creation. For
     * example, (slot, 0, 1.5f) falls through to mode 0 and sends GameRequest(0).
     */
    public UpdateSlotRequest(Context context, int slotId, int slotCount, float slotRate) {
        super(context);
        this.slotId = slotId;
        this.slotCount = slotCount;
        this.slotRate = slotRate;
    }

    public UpdateSlotRequest(Context context, int slotId, int mode, int value) {
        super(context);
        this.slotId = slotId;
        this.mode = mode;
        this.value = value;
    }

    public UpdateSlotRequest(Context context, int slotId, FantasyTeam fantasyTeam) {
        super(context);
        this.slotId = slotId;
        this.fantasyTeam = fantasyTeam;
    }

    // Slot creation and team updates take precedence; otherwise mode picks the field to update.
    @Override
    protected Call<ServerResponse<Slot>> createCall() {
        Call<ServerResponse<Slot>> call = null;
        if (slotCount > 0) {
            call = getApi2().updateSlotCreate(slotId, new SlotCreateRequest(slotCount, slotRate));
        } else if (fantasyTeam != null) {
            call = getApi2().updateSlotTeam(slotId, new TeamRequest(fantasyTeam));
        } else {
            switch (mode) {
                case 0:
                    call = getApi2().updateSlotGame(slotId, new GameRequest(value));
                    break;
                case 1:
                    call = getApi2().updateSlotTeamStatus(slotId, new TeamStatusRequest(value));
                    break;
                case 2:
                    call = getApi2().updateSlotFreeStatus(slotId, new FreeStatusRequest(value));
                    break;
                case 3:
                    call = getApi2().updateSlotType(slotId, new SlotTypeRequest(value));
                    break;
                case 4:
                    call = getApi2().updateSlotRandomTeam(slotId, new RandomTeamRequest(true));
                    break;
            }
        }
        return call;
    }

    // Replaces the game's sport with the locally stored one.
    @Override
    public TaskResult<Slot> execute2() throws Exception {
        TaskResult<Slot> result = super.execute2();

        SportDao dao = OrmHelper.getInstance(context).getDaoByClass(Sport.class);
        // Both the Slot and its Game may be null. The sport id of the server's game is used to
        // look up the local copy, and when no such row exists the server's Sport is kept.
        if (result.getData() != null && result.getData().getGame() != null) {
            Sport sport = dao.queryForId(result.getData().getGame().getSport().getId());
            if (sport != null) result.getData().getGame().setSport(sport);
        }

        return result;
    }

    @Override
    public TaskResult<Slot> call() throws Exception {
        return execute2();
    }
}
