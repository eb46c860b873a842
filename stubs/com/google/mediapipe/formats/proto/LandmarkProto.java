// Stands in for com.google.mediapipe.formats.proto.LandmarkProto (MediaPipe, not served): the normalized pose landmarks,
// written and read in protobuf's wire format (x=1, y=2, z=3, visibility=4, presence=5 as floats; a list's landmarks = 1).
package com.google.mediapipe.formats.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LandmarkProto {
    private LandmarkProto() {
    }

    private static InvalidProtocolBufferException invalid(IOException e) {
        return e instanceof InvalidProtocolBufferException ? (InvalidProtocolBufferException) e : new InvalidProtocolBufferException(e.getMessage());
    }

    /**
     * Equality here is by identity, since no equals or hashCode is defined; generated protobuf
     * messages compare by field values.
     */
    public static final class NormalizedLandmark {
        private final float x, y, z, visibility, presence;

        private NormalizedLandmark(float x, float y, float z, float visibility, float presence) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.visibility = visibility;
            this.presence = presence;
        }

        public float getX() { return x; }

        public float getY() { return y; }

        public float getZ() { return z; }

        public float getVisibility() { return visibility; }

        public float getPresence() { return presence; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                // All five fields are written even when never set, while the generated proto2
                // class writes only set fields, so the bytes can differ but parse to the same
                // values.
                out.writeFloat(1, x);
                out.writeFloat(2, y);
                out.writeFloat(3, z);
                out.writeFloat(4, visibility);
                out.writeFloat(5, presence);
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static NormalizedLandmark parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder b = newBuilder();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag) {
                        case (1 << 3) | 5: b.setX(in.readFloat()); break;
                        case (2 << 3) | 5: b.setY(in.readFloat()); break;
                        case (3 << 3) | 5: b.setZ(in.readFloat()); break;
                        case (4 << 3) | 5: b.setVisibility(in.readFloat()); break;
                        case (5 << 3) | 5: b.setPresence(in.readFloat()); break;
                        // Unknown field numbers or wire types are skipped and lost, here and in
                        // the list parser; generated protobuf messages keep them as unknown fields
                        // and write them back.
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return b.build();
        }

        public static final class Builder {
            private float x, y, z, visibility, presence;

            public Builder setX(float x) { this.x = x; return this; }

            public Builder setY(float y) { this.y = y; return this; }

            public Builder setZ(float z) { this.z = z; return this; }

            public Builder setVisibility(float visibility) { this.visibility = visibility; return this; }

            public Builder setPresence(float presence) { this.presence = presence; return this; }

            public NormalizedLandmark build() {
                return new NormalizedLandmark(x, y, z, visibility, presence);
            }
        }
    }

    public static final class NormalizedLandmarkList {
        private final List<NormalizedLandmark> landmarks;

        private NormalizedLandmarkList(List<NormalizedLandmark> landmarks) {
            this.landmarks = Collections.unmodifiableList(new ArrayList<>(landmarks));
        }

        public List<NormalizedLandmark> getLandmarkList() { return landmarks; }

        public NormalizedLandmark getLandmark(int index) { return landmarks.get(index); }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                for (NormalizedLandmark landmark : landmarks) {
                    out.writeByteArray(1, landmark.toByteArray());
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static NormalizedLandmarkList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder b = newBuilder();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == ((1 << 3) | 2)) {
                        b.addLandmark(NormalizedLandmark.parseFrom(in.readByteArray()));
                    } else {
                        in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return b.build();
        }

        public static final class Builder {
            private final List<NormalizedLandmark> landmarks = new ArrayList<>();

            /**
             * A null landmark is accepted here and fails only later in toByteArray; generated
             * protobuf builders throw NullPointerException on add.
             */
            public Builder addLandmark(NormalizedLandmark landmark) { landmarks.add(landmark); return this; }

            public Builder addAllLandmark(Iterable<? extends NormalizedLandmark> values) {
                for (NormalizedLandmark landmark : values) landmarks.add(landmark);
                return this;
            }

            public NormalizedLandmarkList build() {
                return new NormalizedLandmarkList(landmarks);
            }
        }
    }
}
