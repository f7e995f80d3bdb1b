/*
 * Room entity for the battery table, where each row stores one sample of charge level, temperature
 * and voltage.
 */
package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

//电池情况实体
@Entity(tableName = "battery")
class BatteryEntity() {

    /**
     * With autoGenerate, Room assigns the id when a row is inserted with id 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    //时间
    var time: Long = 0

    //电池电量
    var level: Int = 0

    //电池温度
    var temperature: Int = 0

    // 电池电压
    var voltage: Int = 0

    @Ignore
    constructor(level: Int, temperature: Int, voltage: Int) : this() {
        time = System.currentTimeMillis()
        this.level = level
        this.temperature = temperature
        this.voltage = voltage
    }
}
