/*
 * Chat message stored as a named item, with a timestamp, an incoming flag and a message type
 * written after the base fields. The nested Type class holds the type codes and their captions.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class ChatMessage extends NamedItem {
    public Date Date;
    public boolean IsIncoming;
    public int MessageType;

    public ChatMessage() {
    }

    public ChatMessage(UUID id) {
        super(id);
    }

    @Override
    public boolean read(DataReaderLevel level) throws IOException {
        // Own fields follow the base data in the order Date, IsIncoming, MessageType, the same
        // order that write uses.
        if (super.read(level)) {
            Date = level.readDateTime();
            IsIncoming = level.readBoolFromNInt();
            MessageType = level.readInt();
            return true;
        }
        return false;
    }

    @Override
    public boolean write(DataWriterLevel level) throws IOException {
        // Each field is written only after a successful base write, and false is returned
        // otherwise.
        if (super.write(level)) {
            level.putDateTime(Date);
            level.putBoolAsInt(IsIncoming);
            level.putInt(MessageType);
            return true;
        }
        return false;
    }

    /**
     * Appends this class's fields after the base property text, in the same order they are
     * serialized.
     */
    @Override
    protected void appendPropertiesText(StringBuffer result) {
        super.appendPropertiesText(result);
        result.append(", Date=").append(Date)
                .append(", IsIncoming=").append(IsIncoming)
                .append(", MessageType=").append(MessageType);
    }

    @Override
    protected String getClassShortName() {
        return "ChatMessage";
    }

    /**
     * Message type codes 1 and 2, stored in MessageType, with their captions.
     */
    public static class Type {
        public final static int
                Message = 1,
                Alarm = 2;

        /**
         * 1 gives "Сообщение" and 2 gives "Тревога". Any other value, for example 0, gives a
         * placeholder that shows the number.
         */
        public static String getCaption(int type) {
            switch (type) {
                case Message:
                    return "Сообщение";
                case Alarm:
                    return "Тревога";
                default:
                    return "<Некорректный тип сообщения: " + type + ">";
            }
        }
    }
}
